/*
 * Wraps the list of per-asset wallet balances returned in one response.
 */
package com.obsania.app.data.remote.dto

data class WalletBalancesResponseDto(
    val balances: List<WalletBalanceDto>,
)
