/*
 * Five Double price fields, each bound by SerializedName to the JSON key of the same name, so
 * renaming a property keeps the wire format.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GoldPriceDto(
    @SerializedName("askIrrPerGram") val askIrrPerGram: Double,
    @SerializedName("bidIrrPerGram") val bidIrrPerGram: Double,
    @SerializedName("midIrrPerGram") val midIrrPerGram: Double,
    @SerializedName("spotUsdPerOz") val spotUsdPerOz: Double,
    @SerializedName("usdIrrRate") val usdIrrRate: Double
)
