/*
 * Pairs one price in IRR with an amount in grams, both as doubles.
 */
package com.obsania.app.domain.model

data class MarketBookLevel(
    val priceIrr: Double,
    val amountGrams: Double,
)
