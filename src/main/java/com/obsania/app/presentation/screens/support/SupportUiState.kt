package com.obsania.app.presentation.screens.support

import com.obsania.app.domain.model.TicketDetail
import com.obsania.app.domain.model.TicketSummary

/**
 * isLoading defaults to true, so a freshly built state already reads as loading. A null errorMessage
 * means nothing to show.
 */
data class SupportUiState(
    val isLoading: Boolean = true,
    val tickets: List<TicketSummary> = emptyList(),
    val selectedId: String? = null,
    val detail: TicketDetail? = null,
    val isDetailLoading: Boolean = false,
    val creating: Boolean = false,
    val subject: String = "",
    val category: String = "general",
    val body: String = "",
    val replyText: String = "",
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
)
