/*
 * Loads the dashboard once, when the view model is created, and exposes its trade count, shop
 * count and purchases as screen state. On success the stats and purchases are copied in and
 * loading is cleared. On failure loading is cleared and the exception goes to the error notifier.
 */
package com.obsania.app.presentation.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.domain.usecase.GetDashboardUseCase
import com.obsania.app.presentation.error.ServiceErrorNotifier
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HistoryViewModel @Inject constructor(
    private val getDashboard: GetDashboardUseCase,
    private val serviceErrors: ServiceErrorNotifier,
) : ViewModel() {

    private val _uiState = MutableStateFlow(HistoryUiState())
    val uiState: StateFlow<HistoryUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // runCatching turns any exception from the use case into a failure result, so the
            // coroutine finishes normally either way.
            runCatching { getDashboard() }
                .onSuccess { d ->
                    _uiState.update {
                        it.copy(
                            loading = false,
                            tradeCount = d.stats.tradeCount,
                            shopCount = d.stats.shopCount,
                            purchases = d.purchases,
                        )
                    }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(loading = false) }
                    // The empty callback discards the message, and HistoryUiState has no error
                    // field to hold it.
                    serviceErrors.reportFailure(e) { }
                }
        }
    }
}
