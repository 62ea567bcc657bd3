/*
 * Trade commission given twice, as Int bps and Double percent, each under its pinned JSON key.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PlatformSettingsDto(
    @SerializedName("tradeCommissionBps") val tradeCommissionBps: Int,
    @SerializedName("tradeCommissionPercent") val tradeCommissionPercent: Double
)
