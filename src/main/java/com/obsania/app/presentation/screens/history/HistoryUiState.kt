/*
 * Purchase history screen state, loading with zero counts and no purchases until data arrives.
 */
package com.obsania.app.presentation.screens.history

import com.obsania.app.domain.model.PurchaseItem

data class HistoryUiState(
    val loading: Boolean = true,
    val tradeCount: Int = 0,
    val shopCount: Int = 0,
    val purchases: List<PurchaseItem> = emptyList(),
)
