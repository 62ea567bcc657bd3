/*
 * Domain contract for the shop: paged product listing with optional category and text filters,
 * lookup of a single product, purchase by id and quantity, and retrieval of an invoice by order
 * id.
 */
package com.obsania.app.domain.repository

import com.obsania.app.domain.LIST_PAGE_SIZE
import com.obsania.app.domain.model.ShopInvoice
import com.obsania.app.domain.model.ShopProduct
import com.obsania.app.domain.model.ShopProductPage

interface ShopRepository {
    suspend fun getProducts(
        page: Int = 1,
        limit: Int = LIST_PAGE_SIZE,
        category: String? = null,
        query: String? = null,
    ): ShopProductPage

    suspend fun getProduct(productId: String): ShopProduct

    suspend fun buyProduct(productId: String, quantity: Int)

    suspend fun getInvoice(orderId: String): ShopInvoice
}
