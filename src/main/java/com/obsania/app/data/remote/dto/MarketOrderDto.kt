/*
 * Order record whose price and gram amounts are strings, unlike MarketLevelDto's numeric
 * amountGrams; fill progress and createdAt are optional.
 */
package com.obsania.app.data.remote.dto

data class MarketOrderDto(
    val id: String,
    val side: String,
    val priceIrr: String,
    val amountGrams: String,
    val filledGrams: String? = null,
    val remainingGrams: String? = null,
    val status: String,
    val createdAt: String? = null,
)
