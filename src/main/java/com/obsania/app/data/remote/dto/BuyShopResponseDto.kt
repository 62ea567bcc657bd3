/*
 * Holds the reply to a shop purchase: a required orderId plus optional invoice number, product
 * name, totalIrr as a string, status, payment method and redirect URL.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BuyShopResponseDto(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("invoiceNumber") val invoiceNumber: String? = null,
    @SerializedName("productName") val productName: String? = null,
    @SerializedName("totalIrr") val totalIrr: String? = null,
    val status: String? = null,
    @SerializedName("paymentMethod") val paymentMethod: String? = null,
    @SerializedName("redirectUrl") val redirectUrl: String? = null,
)
