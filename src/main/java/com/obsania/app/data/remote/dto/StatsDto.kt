/*
 * Carries activity counts decoded by Gson; total spent is a string, so it must be parsed before
 * any arithmetic.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class StatsDto(
    @SerializedName("tradeCount") val tradeCount: Int,
    @SerializedName("shopCount") val shopCount: Int,
    @SerializedName("totalPurchases") val totalPurchases: Int,
    @SerializedName("totalSpentIrr") val totalSpentIrr: String,
)
