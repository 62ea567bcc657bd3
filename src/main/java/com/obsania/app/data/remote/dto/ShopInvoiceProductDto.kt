/*
 * Describes the product on an invoice; when built in Kotlin, purity defaults to 0 and the optional
 * fields to null.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ShopInvoiceProductDto(
    val id: String,
    @SerializedName("nameFa") val nameFa: String,
    val name: String? = null,
    val sku: String,
    val category: String? = null,
    val purity: Int = 0,
    @SerializedName("imageUrl") val imageUrl: String? = null
)
