/*
 * Bundles a quote's id, token, side, grams, unit price, gold value, commission and net amount in
 * IRR, and its expiry in epoch milliseconds.
 */
package com.obsania.app.domain.model

data class ServerTradingQuote(
    val quoteId: String,
    val quoteToken: String,
    val side: String,
    val amountGrams: Double,
    val unitPriceIrr: Double,
    val goldValueIrr: Double,
    val commissionIrr: Double,
    val netIrr: Double,
    val expiresAtEpochMs: Long,
)
