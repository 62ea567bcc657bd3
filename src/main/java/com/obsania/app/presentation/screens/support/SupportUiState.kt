package com.obsania.app.presentation.screens.support

import com.obsania.app.domain.model.TicketDetail
import com.obsania.app.domain.model.TicketSummary

/**
 * loading defaults to true, so a freshly built state already reads as loading. A null message
 * means nothing to show.
 */
data class SupportUiState(
    val loading: Boolean = true,
    val tickets: List<TicketSummary> = emptyList(),
    val selectedId: String? = null,
    val detail: TicketDetail? = null,
    val detailLoading: Boolean = false,
    val showNewForm: Boolean = false,
    val subject: String = "",
    val category: String = "general",
    val body: String = "",
    val reply: String = "",
    val sending: Boolean = false,
    val message: String? = null,
)
