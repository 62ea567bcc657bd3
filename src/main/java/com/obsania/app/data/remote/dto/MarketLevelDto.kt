/*
 * One book level: a priceIrr string, a numeric amountGrams and an optional totalIrr.
 */
package com.obsania.app.data.remote.dto

data class MarketLevelDto(
    val priceIrr: String,
    val amountGrams: Double,
    val totalIrr: String? = null,
)
