/*
 * Holds one shop product decoded from JSON by Gson.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Weight and making fee stay strings, not numbers, and price may be null, so any display must
 * parse and null-check them first.
 */
data class ShopProductDto(
    val id: String,
    @SerializedName("nameFa") val nameFa: String,
    val name: String? = null,
    val sku: String,
    @SerializedName("descriptionFa") val descriptionFa: String? = null,
    val category: String? = null,
    @SerializedName("categoryLabel") val categoryLabel: String? = null,
    @SerializedName("weightGrams") val weightGrams: String? = null,
    val purity: Int? = null,
    @SerializedName("makingFeeIrr") val makingFeeIrr: String? = null,
    @SerializedName("imageUrl") val imageUrl: String?,
    val stock: Int,
    val price: ProductPriceDto?,
)
