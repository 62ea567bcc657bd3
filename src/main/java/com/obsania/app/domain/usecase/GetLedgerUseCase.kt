/*
 * Returns the wallet's ledger entries exactly as the wallet repository supplies them, without any
 * sorting or filtering.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.LedgerEntry
import com.obsania.app.domain.repository.WalletRepository
import javax.inject.Inject

class GetLedgerUseCase @Inject constructor(
    private val walletRepository: WalletRepository,
) {
    suspend operator fun invoke(): List<LedgerEntry> = walletRepository.getLedger()
}
