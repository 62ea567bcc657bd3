/*
 * Forwards a test deposit amount to the wallet repository and returns the balances it reports
 * back. This use case does no validation of its own.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.WalletBalances
import com.obsania.app.domain.repository.WalletRepository
import javax.inject.Inject

class DepositTestUseCase @Inject constructor(
    private val walletRepository: WalletRepository,
) {
    suspend operator fun invoke(amount: Long): WalletBalances =
        walletRepository.depositTest(amount)
}
