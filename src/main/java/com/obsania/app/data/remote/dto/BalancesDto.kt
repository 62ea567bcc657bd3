/*
 * Holds the irr and xau balances as strings, not numbers.
 */
package com.obsania.app.data.remote.dto

data class BalancesDto(
    val irr: String,
    val xau: String
)
