/*
 * One history point: a raw string time plus a Double midIrrPerGram.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PriceHistoryPointDto(
    val at: String,
    @SerializedName("midIrrPerGram") val midIrrPerGram: Double
)
