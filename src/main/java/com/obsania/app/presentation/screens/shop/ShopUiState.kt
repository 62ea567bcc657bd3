/*
 * Immutable shop list state: products, search text, category filter and paging counters, starting
 * in loading on page 1.
 */
package com.obsania.app.presentation.screens.shop

import com.obsania.app.domain.model.ShopProduct

data class ShopUiState(
    val loading: Boolean = true,
    val items: List<ShopProduct> = emptyList(),
    val searchInput: String = "",
    val category: String = "",
    val page: Int = 1,
    val totalPages: Int = 1,
    val total: Int = 0,
    val message: String? = null
)
