/*
 * Order fields: a side string, whole-number priceIrr and fractional amountGrams.
 */
package com.obsania.app.data.remote.dto

data class PlaceMarketOrderRequestDto(
    val side: String,
    val priceIrr: Long,
    val amountGrams: Double,
)
