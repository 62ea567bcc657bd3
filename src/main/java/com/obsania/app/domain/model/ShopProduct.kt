/*
 * Holds one shop product; most fields default to an empty string, zero or null, so only id,
 * nameFa, sku, imageUrl, totalIrr and stock must be given, and prices stay strings.
 */
package com.obsania.app.domain.model

data class ShopProduct(
    val id: String,
    val nameFa: String,
    val name: String = "",
    val sku: String,
    val descriptionFa: String? = null,
    val category: String = "",
    val categoryLabel: String = "",
    val weightGrams: String = "",
    val purity: Int = 0,
    val makingFeeIrr: String = "",
    val imageUrl: String?,
    val totalIrr: String?,
    val goldPricePerGram: String? = null,
    val goldPartIrr: String? = null,
    val makingFeePriceIrr: String? = null,
    val stock: Int,
)
