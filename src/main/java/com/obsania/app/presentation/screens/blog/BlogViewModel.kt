/*
 * Holds the blog list screen's state and fetches pages of posts as the search text changes or the
 * user pages forward or back. Every fetch goes through load, which cancels any running fetch,
 * marks the state loading, reads the trimmed search term from the current state and writes the
 * returned items, page, page count and total back. Search edits are debounced, so each keystroke
 * restarts a 350 ms timer before reloading page 1. Failures clear the loading flag and are passed
 * to the error notifier, which may set an error message.
 */
package com.obsania.app.presentation.screens.blog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.domain.LIST_PAGE_SIZE
import com.obsania.app.domain.usecase.GetBlogPostsUseCase
import com.obsania.app.presentation.error.ServiceErrorNotifier
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BlogViewModel @Inject constructor(
    private val getPosts: GetBlogPostsUseCase,
    private val serviceErrors: ServiceErrorNotifier,
) : ViewModel() {

    private val _uiState = MutableStateFlow(BlogUiState())
    val uiState: StateFlow<BlogUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null
    private var loadJob: Job? = null

    init {
        load(1)
    }

    fun onSearchChange(value: String) {
        _uiState.update { it.copy(searchInput = value) }
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Because the previous searchJob is cancelled first, typing "abc" quickly ends in one
            // reload, 350 ms after the last character.
            delay(350)
            load(1)
        }
    }

    fun nextPage() {
        val s = _uiState.value
        // page and totalPages come from the last successful response, so on page 3 of 3 this does
        // nothing.
        if (s.page < s.totalPages) load(s.page + 1)
    }

    fun prevPage() {
        val s = _uiState.value
        if (s.page > 1) load(s.page - 1)
    }

    private fun load(page: Int) {
        // An earlier fetch still running is cancelled, so an older response never replaces newer
        // results.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(loading = true, error = null) }
            // Whitespace-only input becomes null, so the use case gets a null query rather than an
            // empty one.
            val term = _uiState.value.searchInput.trim().takeIf { it.isNotBlank() }
            // runCatching also catches the CancellationException thrown when a newer load cancels
            // this one; ensureActive in onFailure rethrows it, so a cancelled fetch neither clears
            // loading nor reports an error.
            runCatching {
                getPosts(page = page, limit = LIST_PAGE_SIZE, query = term)
            }.onSuccess { r ->
                _uiState.update {
                    // The page stored is the one the response reports, not necessarily the one
                    // requested.
                    it.copy(
                        loading = false,
                        items = r.items,
                        page = r.page,
                        totalPages = r.totalPages,
                        total = r.total,
                    )
                }
            }.onFailure { e ->
                ensureActive()
                _uiState.update { it.copy(loading = false) }
                serviceErrors.reportFailure(e) { msg ->
                    _uiState.update { it.copy(error = msg) }
                }
            }
        }
    }
}
