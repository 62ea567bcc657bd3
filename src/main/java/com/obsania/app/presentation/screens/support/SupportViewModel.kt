/*
 * Drives a support screen that lists tickets, shows one ticket's detail, creates tickets and posts
 * replies through TicketRepository. All screen data lives in one SupportUiState inside a
 * MutableStateFlow, replaced by copies via update and exposed read-only as uiState. Each request
 * runs in viewModelScope and sends failures to ServiceErrorNotifier, whose callback writes the
 * message into errorMessage.
 */
package com.obsania.app.presentation.screens.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.domain.repository.TicketRepository
import com.obsania.app.presentation.error.ServiceErrorNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SupportViewModel @Inject constructor(
    private val tickets: TicketRepository,
    private val serviceErrors: ServiceErrorNotifier,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SupportUiState())
    val uiState: StateFlow<SupportUiState> = _uiState.asStateFlow()

    /**
     * The list request starts as soon as the ViewModel is created.
     */
    init {
        loadList()
    }

    fun loadList() {
        viewModelScope.launch {
            // Clearing errorMessage here keeps an earlier error from showing beside fresh results.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            runCatching { tickets.list() }
                .onSuccess { list -> _uiState.update { it.copy(isLoading = false, tickets = list) } }
                .onFailure { t ->
                    serviceErrors.reportFailure(t) { msg ->
                        _uiState.update { it.copy(isLoading = false, errorMessage = msg) }
                    }
                }
        }
    }

    fun selectTicket(id: String) {
        // Selection is written before the coroutine starts, so the guards below compare against
        // the newest choice: select A, then B, and A's late success or failure finds selectedId B
        // and leaves the state alone.
        _uiState.update { it.copy(selectedId = id, detail = null, creating = false) }
        viewModelScope.launch {
            _uiState.update { it.copy(isDetailLoading = true) }
            runCatching { tickets.get(id) }
                // A response for a ticket that is no longer selected is dropped.
                .onSuccess { detail -> _uiState.update { if (it.selectedId != id) it else it.copy(isDetailLoading = false, detail = detail) } }
                .onFailure { t ->
                    serviceErrors.reportFailure(t) { msg ->
                        _uiState.update { if (it.selectedId != id) it else it.copy(isDetailLoading = false, errorMessage = msg) }
                    }
                }
        }
    }

    /**
     * Opening the form clears the selection, and selectTicket clears creating, so these methods do
     * not leave both set.
     */
    fun showNewForm() { _uiState.update { it.copy(creating = true, selectedId = null, detail = null, errorMessage = null) } }
    fun hideNewForm() { _uiState.update { it.copy(creating = false) } }
    fun clearSelection() { _uiState.update { it.copy(selectedId = null, detail = null, replyText = "") } }

    fun onSubject(v: String) { _uiState.update { it.copy(subject = v) } }
    fun onCategory(v: String) { _uiState.update { it.copy(category = v) } }
    fun onBody(v: String) { _uiState.update { it.copy(body = v) } }
    fun onReply(v: String) { _uiState.update { it.copy(replyText = v) } }

    fun createTicket() {
        // The values sent are those read here, at call time; a blank subject or body returns
        // without a request.
        val state = _uiState.value
        if (state.subject.isBlank() || state.body.isBlank()) return
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
            runCatching { tickets.create(state.subject.trim(), state.category, state.body.trim()) }
                .onSuccess { detail ->
                    _uiState.update {
                        // The new ticket becomes the selected detail; category is kept for the
                        // next ticket.
                        it.copy(isSubmitting = false, creating = false, selectedId = detail.id, detail = detail, subject = "", body = "")
                    }
                    // loadList starts its own coroutine with its own loading flag and error
                    // handling.
                    loadList()
                }
                .onFailure { t ->
                    serviceErrors.reportFailure(t) { msg ->
                        _uiState.update { it.copy(isSubmitting = false, errorMessage = msg) }
                    }
                }
        }
    }

    fun sendReply() {
        val state = _uiState.value
        // With no selected ticket or blank reply text, nothing is sent.
        val id = state.selectedId ?: return
        if (state.replyText.isBlank()) return
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
            runCatching { tickets.reply(id, state.replyText.trim()) }
                .onSuccess { detail ->
                    _uiState.update { it.copy(isSubmitting = false, detail = detail, replyText = "") }
                    loadList()
                }
                .onFailure { t ->
                    serviceErrors.reportFailure(t) { msg ->
                        _uiState.update { it.copy(isSubmitting = false, errorMessage = msg) }
                    }
                }
        }
    }
}
