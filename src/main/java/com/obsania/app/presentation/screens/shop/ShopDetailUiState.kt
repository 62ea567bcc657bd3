/*
 * Immutable snapshot for the product detail screen, starting in loading with quantity 1 and no
 * product, message or error.
 */
package com.obsania.app.presentation.screens.shop

import com.obsania.app.domain.model.ShopProduct

data class ShopDetailUiState(
    val loading: Boolean = true,
    val product: ShopProduct? = null,
    val quantity: Int = 1,
    val buying: Boolean = false,
    val message: String? = null,
    val error: String? = null
)
