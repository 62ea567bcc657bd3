package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Gold price history for one range: change, high / low per gram, the current
 * price and the chart points.
 */
data class PriceHistoryResponseDto(
    val range: String,
    @SerializedName("changePercent") val changePercent: Double,
    @SerializedName("highIrrPerGram") val highIrrPerGram: Double,
    @SerializedName("lowIrrPerGram") val lowIrrPerGram: Double,
    val current: GoldPriceDto?,
    val points: List<PriceHistoryPointDto>
)
