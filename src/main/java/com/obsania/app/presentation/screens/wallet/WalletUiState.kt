/*
 * Holds everything the wallet screen shows, as one immutable snapshot that is replaced whenever
 * something changes.
 */
package com.obsania.app.presentation.screens.wallet

import com.obsania.app.domain.model.LedgerEntry

data class WalletUiState(
    val irr: String = "0",
    val xau: String = "0",
    val hidden: Boolean = true,
    val loading: Boolean = true,
    val depositAmount: String = "10000000",
    val ledger: List<LedgerEntry> = emptyList(),
    val message: String? = null,
    val paying: Boolean = false,
)
