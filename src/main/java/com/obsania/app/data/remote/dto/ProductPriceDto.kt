package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Per-product pricing breakdown: the total plus the optional gold price per
 * gram, gold part and making fee.
 */
data class ProductPriceDto(
    @SerializedName("totalIrr") val totalIrr: String,
    @SerializedName("goldPricePerGram") val goldPricePerGram: String? = null,
    @SerializedName("goldPartIrr") val goldPartIrr: String? = null,
    @SerializedName("makingFeeIrr") val makingFeeIrr: String? = null
)
