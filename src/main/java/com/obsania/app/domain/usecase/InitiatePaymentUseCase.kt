/*
 * Starts a payment for a Long amount through the wallet repository and returns the string that the
 * repository gives back.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.WalletRepository
import javax.inject.Inject

class InitiatePaymentUseCase @Inject constructor(private val walletRepository: WalletRepository) {
    suspend operator fun invoke(amount: Long): String = walletRepository.initiatePayment(amount)
}
