/*
 * Holds a trading order where only the id is required.
 */
package com.obsania.app.data.remote.dto

data class TradingOrderDto(
    val id: String,
    val side: String? = null,
    val amountGrams: Double? = null,
    val status: String? = null,
)
