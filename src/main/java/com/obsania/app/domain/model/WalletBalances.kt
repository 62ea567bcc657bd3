/*
 * Holds the irr and xau balances as strings, so no numeric parsing happens here.
 */
package com.obsania.app.domain.model

data class WalletBalances(
    val irr: String,
    val xau: String,
)
