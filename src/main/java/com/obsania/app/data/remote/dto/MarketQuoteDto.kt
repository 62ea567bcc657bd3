/*
 * Holds one quote for Gson; each SerializedName key equals its property name, so renaming a Kotlin
 * property keeps the JSON key unchanged.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class MarketQuoteDto(
    val symbol: String,
    @SerializedName("nameFa") val nameFa: String,
    val category: String,
    @SerializedName("unitFa") val unitFa: String,
    @SerializedName("valueIrr") val valueIrr: Double,
    @SerializedName("valueUsd") val valueUsd: Double? = null,
    @SerializedName("changePercent") val changePercent: Double? = null,
    val source: String? = null
)
