/*
 * Carries one asset's balance, with the amount kept as a string.
 */
package com.obsania.app.data.remote.dto

data class WalletBalanceDto(
    val asset: String,
    val balance: String,
)
