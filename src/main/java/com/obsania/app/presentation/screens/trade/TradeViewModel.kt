/*
 * Holds the trade screen's state in one flow and keeps it current. Three sources feed that flow: a
 * live price stream, a one-off commission fetch and a chart history load. Every input or price
 * change re-runs the trade quote in the same update that stores it. Buy and sell take the gram
 * amount from the state and report the outcome as a message. A new history request cancels the one
 * before it, so only the last requested range reaches the chart.
 */
package com.obsania.app.presentation.screens.trade

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.domain.usecase.GetPriceHistoryUseCase
import com.obsania.app.domain.usecase.ObserveGoldPriceUseCase
import com.obsania.app.domain.usecase.TradeBuyUseCase
import com.obsania.app.domain.usecase.TradeSellUseCase
import com.obsania.app.domain.util.TradeSide
import com.obsania.app.presentation.components.CalcInputMode
import com.obsania.app.presentation.components.CalculatorInputs
import com.obsania.app.presentation.components.buildTradeQuote
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.presentation.error.ServiceErrorNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TradeViewModel @Inject constructor(
    private val buyUseCase: TradeBuyUseCase,
    private val sellUseCase: TradeSellUseCase,
    observePrice: ObserveGoldPriceUseCase,
    private val getPriceHistory: GetPriceHistoryUseCase,
    private val api: GoldApiService,
    private val serviceErrors: ServiceErrorNotifier
) : ViewModel() {

    /**
     * The only writable copy of the screen state; the UI reads it through uiState.
     */
    private val _uiState = MutableStateFlow(TradeUiState())
    val uiState: StateFlow<TradeUiState> = _uiState.asStateFlow()

    /**
     * Holds the running history load so that a later range request can cancel it.
     */
    private var historyJob: Job? = null

    init {
        loadHistory("24h")

        viewModelScope.launch {
            // A null price only clears the connected flag, so the last prices and texts stay on
            // screen and the quote keeps using the last ask and bid.
            observePrice().collect { price ->
                _uiState.update { state ->
                    val next = if (price == null) {
                        state.copy(connected = false)
                    } else {
                        state.copy(
                            connected = true,
                            askText = fmtIrr(price.askIrrPerGram),
                            midText = fmtIrr(price.midIrrPerGram),
                            bidText = fmtIrr(price.bidIrrPerGram),
                            usdTomanText = fmtIrr(price.usdIrrRate),
                            ounceTomanText = fmtIrr(price.spotUsdPerOz * price.usdIrrRate),
                            spotUsdText = "$" + String.format("%.2f", price.spotUsdPerOz),
                            priceText = fmtIrr(price.askIrrPerGram),
                            askPrice = price.askIrrPerGram,
                            bidPrice = price.bidIrrPerGram
                        )
                    }
                    // The quote is recomputed in the same update, so it always matches the new ask
                    // and bid.
                    applyRecompute(next)
                }
            }
        }
        viewModelScope.launch {
            // The commission is fetched once. On failure nothing is reported and commissionBps
            // keeps its default.
            runCatching { api.getPlatformSettings().tradeCommissionBps }
                .onSuccess { bps -> _uiState.update { applyRecompute(it.copy(commissionBps = bps)) } }
        }
    }

    fun setChartRange(range: String) {
        // The range is shown as selected at once, before its history arrives.
        _uiState.update { it.copy(chartRange = range) }
        loadHistory(range)
    }

    /**
     * Each input change recomputes the quote in the same update, so the inputs and quote stored in
     * the state always belong together.
     */
    fun onAmountChange(v: String) = _uiState.update { applyRecompute(it.copy(amount = v)) }
    fun onTomanChange(v: String) = _uiState.update { applyRecompute(it.copy(tomanAmount = v)) }
    fun onCalcModeChange(mode: CalcInputMode) = _uiState.update { applyRecompute(it.copy(calcMode = mode)) }
    fun onSideChange(side: TradeSide) = _uiState.update { applyRecompute(it.copy(side = side)) }

    /**
     * The amount is read from the state when the trade starts, not when it finishes. In toman
     * mode it is the quote's grams, as the calculator shows them.
     */
    fun buy() = trade { buyUseCase(tradeGrams()) }
    fun sell() = trade { sellUseCase(tradeGrams()) }

    /**
     * Toman mode sends the quote's grams with four decimals in US format, for example 1.23456
     * becomes "1.2346", and sends an empty string when there is no quote. Gram mode sends the
     * typed text unchanged.
     */
    private fun tradeGrams(): String = _uiState.value.let { s ->
        if (s.calcMode == CalcInputMode.TOMAN) s.quote?.let { String.format(Locale.US, "%.4f", it.grams) }.orEmpty() else s.amount
    }

    /** Pure recompute of the shared trade quote from current inputs + price. */
    private fun applyRecompute(state: TradeUiState): TradeUiState {
        val quote = buildTradeQuote(
            CalculatorInputs(
                amountGrams = state.amount,
                tomanAmount = state.tomanAmount,
                mode = state.calcMode,
                side = state.side,
                askPrice = state.askPrice,
                bidPrice = state.bidPrice,
                commissionBps = state.commissionBps
            )
        )
        // Only the quote changes; the other fields are copied as they are.
        return state.copy(quote = quote)
    }

    private fun loadHistory(range: String) {
        // An earlier load still running is cancelled, so only the selected range fills the chart.
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            // The loading flag is set inside the job, so a cancelled load's later steps never
            // touch it.
            _uiState.update { it.copy(chartLoading = true, chartError = false) }
            runCatching { getPriceHistory(range) }
                .onSuccess { history ->
                    _uiState.update {
                        it.copy(
                            changePercent = history.changePercent,
                            highText = fmtIrr(history.highIrrPerGram),
                            lowText = fmtIrr(history.lowIrrPerGram),
                            chartPoints = history.points,
                            priceText = history.currentAskIrr?.let { a -> fmtIrr(a) } ?: it.priceText,
                            chartLoading = false,
                            chartError = history.points.size < 2
                        )
                    }
                }
                .onFailure { e ->
                    ensureActive()
                    // A load cancelled by a newer range stops at ensureActive above, so it neither
                    // flags an error nor reports one.
                    _uiState.update { it.copy(chartLoading = false, chartError = true) }
                    serviceErrors.reportFailure(e) { } // passive load: no message is put in the state
                }
        }
    }

    private fun trade(block: suspend () -> Unit) {
        // Each call starts its own coroutine. Success writes a fixed confirmation text to message,
        // and failure lets the notifier supply the message through the callback.
        viewModelScope.launch {
            runCatching { block() }
                .onSuccess { _uiState.update { it.copy(message = "انجام شد") } }
                .onFailure { e ->
                    serviceErrors.reportFailure(e) { msg ->
                        _uiState.update { it.copy(message = msg) }
                    }
                }
        }
    }
}
