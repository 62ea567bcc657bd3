/*
 * Reads wallet balances with a single suspending call to the wallet repository, passing no
 * arguments and adding no logic.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.WalletBalances
import com.obsania.app.domain.repository.WalletRepository
import javax.inject.Inject

class GetWalletBalancesUseCase @Inject constructor(
    private val walletRepository: WalletRepository,
) {
    suspend operator fun invoke(): WalletBalances = walletRepository.getBalances()
}
