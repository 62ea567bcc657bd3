/*
 * Wraps one page of shop products together with the paging counters from the same response.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ShopProductsPageDto(
    val items: List<ShopProductDto>,
    val total: Int,
    val page: Int,
    val limit: Int,
    @SerializedName("totalPages") val totalPages: Int,
)
