/*
 * Describes an order by id, price and amount, with filled and remaining grams; side and status
 * stay plain strings.
 */
package com.obsania.app.domain.model

data class MarketLimitOrder(
    val id: String,
    val side: String,
    val priceIrr: Double,
    val amountGrams: Double,
    val filledGrams: Double,
    val remainingGrams: Double,
    val status: String,
)
