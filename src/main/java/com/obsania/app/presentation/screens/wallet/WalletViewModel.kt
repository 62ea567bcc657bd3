/*
 * Loads wallet balances and the ledger once when the view model is created, and lets the screen
 * start a deposit payment. All screen state lives in one StateFlow of WalletUiState and changes
 * only through update with copy. A successful payment request produces a URL, which goes out on a
 * separate SharedFlow for the screen to open. Failures on either path are passed to
 * ServiceErrorNotifier.
 */
package com.obsania.app.presentation.screens.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.domain.usecase.GetLedgerUseCase
import com.obsania.app.domain.usecase.GetWalletBalancesUseCase
import com.obsania.app.domain.usecase.InitiatePaymentUseCase
import com.obsania.app.presentation.components.RIALS_PER_TOMAN
import com.obsania.app.presentation.error.ServiceErrorNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val getBalances: GetWalletBalancesUseCase,
    private val getLedger: GetLedgerUseCase,
    private val initiatePayment: InitiatePaymentUseCase,
    private val serviceErrors: ServiceErrorNotifier,
) : ViewModel() {

    private val _uiState = MutableStateFlow(WalletUiState())
    val uiState: StateFlow<WalletUiState> = _uiState.asStateFlow()
    /**
     * With no replay or buffer, a URL emitted while no collector is active is dropped.
     */
    private val _openPaymentUrl = MutableSharedFlow<String>()
    val openPaymentUrl: SharedFlow<String> = _openPaymentUrl.asSharedFlow()

    init { refresh() }

    fun toggleHidden() = _uiState.update { it.copy(hidden = !it.hidden) }
    fun setDepositAmount(v: String) = _uiState.update { it.copy(depositAmount = v) }

    fun requestDeposit() {
        viewModelScope.launch {
            // A blank or non-numeric amount such as "12a" gives null, so the launch ends without
            // setting paying or clearing message.
            val amount = _uiState.value.depositAmount.toLongOrNull() ?: return@launch
            _uiState.update { it.copy(paying = true, message = null) }
            // The entered toman amount is sent in rials, so the default 10000000 becomes
            // 100000000.
            runCatching { initiatePayment(amount * RIALS_PER_TOMAN) }
                .onSuccess { _openPaymentUrl.emit(it) }
                .onFailure { e ->
                    serviceErrors.reportFailure(e) { msg ->
                        _uiState.update { it.copy(message = msg) }
                    }
                }
            // Reached after both success and failure because runCatching catches the thrown error,
            // so paying always returns to false.
            _uiState.update { it.copy(paying = false) }
        }
    }

    /**
     * Both calls run in sequence inside one runCatching, so if either throws, neither result is
     * applied; loading is cleared in both branches.
     */
    private fun refresh() {
        viewModelScope.launch {
            runCatching {
                val balances = getBalances()
                val ledger = getLedger()
                balances to ledger
            }
                .onSuccess { (balances, ledger) ->
                    _uiState.update { it.copy(loading = false, irr = balances.irr, xau = balances.xau, ledger = ledger) }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(loading = false) }
                    // The callback is empty, so this failure writes no message into uiState.
                    serviceErrors.reportFailure(e) {}
                }
        }
    }
}
