/*
 * Holds one page of products together with the total count, page number, limit and page count.
 */
package com.obsania.app.domain.model

data class ShopProductPage(
    val items: List<ShopProduct>,
    val total: Int,
    val page: Int,
    val limit: Int,
    val totalPages: Int,
)
