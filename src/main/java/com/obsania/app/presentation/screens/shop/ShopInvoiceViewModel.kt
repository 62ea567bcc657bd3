/*
 * Loads one shop invoice for the navigation argument orderId and exposes it as a read-only
 * ShopInvoiceUiState flow. The load runs once from init, so the state starts with loading true and
 * flips it to false on either outcome. The invoice is set only on success, and a failure leaves it
 * null and goes to the service error notifier.
 */
package com.obsania.app.presentation.screens.shop

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obsania.app.domain.usecase.GetShopInvoiceUseCase
import com.obsania.app.presentation.error.ServiceErrorNotifier

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ShopInvoiceViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getInvoice: GetShopInvoiceUseCase,
    private val serviceErrors: ServiceErrorNotifier,
) : ViewModel() {
    /**
     * Throws during construction if the saved state has no "orderId", so the load never runs
     * without an id.
     */
    private val orderId: String = checkNotNull(savedStateHandle["orderId"])

    private val _uiState = MutableStateFlow(ShopInvoiceUiState())
    val uiState: StateFlow<ShopInvoiceUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // An exception thrown by the use case ends up in onFailure instead of escaping the
            // launched coroutine.
            runCatching { getInvoice(orderId) }
                .onSuccess { inv ->
                    _uiState.update { it.copy(loading = false, invoice = inv) }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(loading = false) }
                    serviceErrors.reportFailure(e)
                }
        }
    }
}
