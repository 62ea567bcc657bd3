/*
 * Quote fields for a trade; expiresAt stays an unparsed String, and only userId, validForSec and
 * tradingEnabled may be null.
 */
package com.obsania.app.data.remote.dto

data class TradingQuoteDto(
    val quoteId: String,
    val userId: String? = null,
    val side: String,
    val amountGrams: Double,
    val unitPriceIrr: Double,
    val goldValueIrr: Double,
    val commissionIrr: Double,
    val netIrr: Double,
    val expiresAt: String,
    val validForSec: Int? = null,
    val tradingEnabled: Boolean? = null,
    val quoteToken: String,
)
