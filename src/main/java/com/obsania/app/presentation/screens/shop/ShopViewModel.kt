/*
 * Backs a paged, filterable product list: search typing, category changes and page moves all end
 * in load, which fetches one page using the current filters and writes the items and paging counts
 * into one state flow. Search input is debounced through its own job. Failures clear the loading
 * flag and hand the error to the notifier, whose callback fills the message.
 */
package com.obsania.app.presentation.screens.shop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.domain.LIST_PAGE_SIZE
import com.obsania.app.domain.usecase.GetShopProductsUseCase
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

class ShopViewModel @Inject constructor(
    private val getProducts: GetShopProductsUseCase,
    private val serviceErrors: ServiceErrorNotifier,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ShopUiState())
    val uiState: StateFlow<ShopUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null
    private var loadJob: Job? = null

    init { load(page = 1) }

    fun onSearchChange(value: String) {
        _uiState.update { it.copy(searchInput = value) }
        searchJob?.cancel()
        // debounce typing before reloading the first page
        searchJob = viewModelScope.launch { delay(350); load(page = 1) }
    }

    fun setCategory(category: String) {
        _uiState.update { it.copy(category = category) }
        load(page = 1)
    }

    /**
     * Both moves are bounded by the last loaded paging: on page 3 of 3 nextPage does nothing, and
     * on page 1 prevPage does nothing.
     */
    fun nextPage() { val s = _uiState.value; if (s.page < s.totalPages) load(s.page + 1) }
    fun prevPage() { val s = _uiState.value; if (s.page > 1) load(s.page - 1) }
    fun clearMessage() = _uiState.update { it.copy(message = null) }

    /**
     * Each call starts its own coroutine and requests 12 items per page. An earlier load still
     * running is cancelled, so only the latest request sets the items.
     */
    private fun load(page: Int) { loadJob?.cancel(); loadJob = viewModelScope.launch {
        _uiState.update { it.copy(loading = true, message = null) }
        // Filters are read when this load starts, so text typed later reaches the server only
        // through the next debounced load.
        val s = _uiState.value
        runCatching {
            // A blank category or a whitespace-only search, such as "  " trimmed to "", is sent as
            // null.
            getProducts(page, LIST_PAGE_SIZE, s.category.takeIf { it.isNotBlank() },
                s.searchInput.trim().takeIf { it.isNotBlank() })
        }
            .onSuccess { result ->
                _uiState.update { it.copy(loading = false, items = result.items, page = result.page,
                    totalPages = result.totalPages, total = result.total) }
            }
            .onFailure { e ->
                ensureActive()
                // ensureActive rethrows when this load was cancelled, so a superseded request
                // neither clears loading nor reports an error.
                _uiState.update { it.copy(loading = false) }
                serviceErrors.reportFailure(e) { msg -> _uiState.update { it.copy(message = msg) } }
            }
    } }
}
