/*
 * Backs a single shop product screen: it reads the product id from saved navigation state, loads
 * that product at construction and exposes everything through one StateFlow of ShopDetailUiState.
 * setQuantity clamps the chosen count to the product's stock. buy checks login first, then submits
 * the current quantity and reloads on success. Failures on both network paths go through the
 * shared error notifier, whose callback fills the error field. Every write uses
 * MutableStateFlow.update, so each change is an atomic copy of the current state.
 */
package com.obsania.app.presentation.screens.shop

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.domain.usecase.BuyShopProductUseCase
import com.obsania.app.domain.usecase.GetShopProductUseCase
import com.obsania.app.presentation.error.ServiceErrorNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ShopDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getProduct: GetShopProductUseCase,
    private val buyProduct: BuyShopProductUseCase,
    private val serviceErrors: ServiceErrorNotifier
) : ViewModel() {
    /**
     * Throws IllegalStateException at construction when the navigation arguments carry no
     * productId, so it is non-null afterwards.
     */
    private val productId: String = checkNotNull(savedStateHandle["productId"])

    private val _uiState = MutableStateFlow(ShopDetailUiState())
    val uiState: StateFlow<ShopDetailUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun setQuantity(qty: Int) {
        val product = _uiState.value.product ?: return
        // Raising max to at least 1 keeps coerceIn valid for out-of-stock products. With stock 0
        // the max is 1, so qty 5 becomes 1; with stock 3, qty 5 becomes 3 and qty 0 becomes 1.
        val max = product.stock.coerceAtLeast(1)
        _uiState.update { it.copy(quantity = qty.coerceIn(1, max)) }
    }

    fun buy(onLoginRequired: () -> Unit, isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            onLoginRequired()
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(buying = true, message = null, error = null) }
            runCatching { buyProduct(productId, _uiState.value.quantity) }
                .onSuccess {
                    _uiState.update { it.copy(buying = false, message = "خرید با موفقیت انجام شد") }
                    // Reloading refreshes stock and re-clamps quantity. load clears only error, so
                    // the success message survives the reload.
                    load()
                }
                .onFailure { error ->
                    _uiState.update { it.copy(buying = false) }
                    serviceErrors.reportFailure(error) { msg ->
                        _uiState.update { it.copy(error = msg) }
                    }
                }
        }
    }

    private fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(loading = true, error = null) }
            runCatching { getProduct(productId) }
                .onSuccess { product ->
                    _uiState.update {
                        it.copy(
                            loading = false,
                            product = product,
                            quantity = it.quantity.coerceIn(1, product.stock.coerceAtLeast(1))
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(loading = false) }
                    serviceErrors.reportFailure(error) { msg ->
                        _uiState.update { it.copy(error = msg) }
                    }
                }
        }
    }
}
