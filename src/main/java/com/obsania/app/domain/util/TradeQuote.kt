package com.obsania.app.domain.util

/** Result of a client-side quote. All money fields in IRR rial. */
data class TradeQuote(
    val grams: Double,
    val unitPriceIrr: Long,
    val subtotalIrr: Long,
    val commissionBps: Int,
    val commissionIrr: Long,
    val totalIrr: Long,
)
