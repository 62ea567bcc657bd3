package com.obsania.app.presentation.screens.shop

import com.obsania.app.domain.model.ShopInvoice

/** Loading flag and the optional [ShopInvoice] once it has been loaded. */
data class ShopInvoiceUiState(
    val loading: Boolean = true,
    val invoice: ShopInvoice? = null,
)
