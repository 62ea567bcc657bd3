/*
 * Maps one shop order invoice from JSON, nesting buyer and product records and keeping money
 * amounts, weights and timestamps as the strings received.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields without calling this constructor, so a key missing from the JSON leaves
 * even a non-null field null and skips the defaults.
 */
data class ShopInvoiceDto(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("invoiceNumber") val invoiceNumber: String? = null,
    val status: String,
    @SerializedName("paymentMode") val paymentMode: String,
    @SerializedName("paymentMethod") val paymentMethod: String,
    val quantity: Int,
    @SerializedName("weightGrams") val weightGrams: String,
    @SerializedName("goldPricePerGram") val goldPricePerGram: String,
    @SerializedName("goldPartIrr") val goldPartIrr: String,
    @SerializedName("makingFeeIrr") val makingFeeIrr: String,
    @SerializedName("totalIrr") val totalIrr: String,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("paidAt") val paidAt: String? = null,
    val buyer: ShopInvoiceBuyerDto,
    val product: ShopInvoiceProductDto,
    @SerializedName("unitWeightGrams") val unitWeightGrams: String
)
