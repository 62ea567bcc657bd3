package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes the JSON keys, so renaming redirectUrl or paymentId keeps the wire format.
 */
data class PaymentDepositResponseDto(
    @SerializedName("redirectUrl") val redirectUrl: String,
    @SerializedName("paymentId") val paymentId: String,
    val provider: String
)
