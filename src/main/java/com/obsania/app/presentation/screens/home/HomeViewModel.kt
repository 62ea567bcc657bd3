/*
 * Builds the home screen's state from several independent sources and exposes it as one StateFlow.
 * On creation it starts the dashboard, 24h history, commission and stories loads, plus a live
 * price collector; each writes its own slice of HomeUiState. The calculator quote is derived
 * state: price ticks, commission arrival and every calculator input event rebuild it from the same
 * snapshot. History loads go through a single tracked job, so changing the chart range cancels the
 * previous request.
 */
package com.obsania.app.presentation.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.domain.usecase.GetDashboardUseCase
import com.obsania.app.domain.usecase.GetPriceHistoryUseCase
import com.obsania.app.domain.usecase.ObserveGoldPriceUseCase
import com.obsania.app.domain.util.TradeQuote
import com.obsania.app.domain.util.TradeSide
import com.obsania.app.presentation.components.CalcInputMode
import com.obsania.app.presentation.components.CalculatorInputs
import com.obsania.app.presentation.components.buildTradeQuote
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.presentation.error.ServiceErrorNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val getDashboard: GetDashboardUseCase,
    private val observePrice: ObserveGoldPriceUseCase,
    private val getPriceHistory: GetPriceHistoryUseCase,
    private val api: GoldApiService,
    private val serviceErrors: ServiceErrorNotifier,
) : ViewModel() {

    /**
     * Every writer uses update, which atomically swaps the whole state, so concurrent coroutines
     * touching different fields do not overwrite each other's changes.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * Holds only the latest history load; loadHistory cancels it before replacing it.
     */
    private var historyJob: Job? = null

    /**
     * These loads run concurrently and may finish in any order; each one changes only its own
     * fields.
     */
    init {
        loadDashboard()
        loadHistory("24h")
        loadCommission()
        loadStories()
        viewModelScope.launch {
            observePrice().collect { price ->
                _uiState.update { ui ->
                    val current = if (price == null) {
                        // Only the flag changes, so the last known prices stay on screen while
                        // disconnected.
                        ui.copy(connected = false)
                    } else {
                        // Ask, bid, spot and commission are all read by buildCalcQuote, so they
                        // must be set before the quote is rebuilt below.
                        ui.copy(
                            connected = true,
                            askText = fmtIrr(price.askIrrPerGram),
                            midText = fmtIrr(price.midIrrPerGram),
                            bidText = fmtIrr(price.bidIrrPerGram),
                            usdTomanText = fmtIrr(price.usdIrrRate),
                            ounceTomanText = fmtIrr(price.spotUsdPerOz * price.usdIrrRate),
                            spotUsdText = "$" + "%.2f".format(price.spotUsdPerOz),
                            priceText = fmtIrr(price.askIrrPerGram),
                            askPrice = price.askIrrPerGram,
                            bidPrice = price.bidIrrPerGram,
                        )
                    }
                    // Recompute the calculator output whenever the underlying
                    // spot price ticks, so users see fresh IRR / gram values
                    // without having to re-enter their input.
                    current.copy(calcQuote = buildCalcQuote(current))
                }
            }
        }
    }

    /**
     * Only flips the hidden flag; no data is reloaded.
     */
    fun toggleHidden() {
        _uiState.update { it.copy(hidden = !it.hidden) }
    }

    /**
     * Stores the range first so the selector updates immediately, even before the history load
     * finishes.
     */
    fun setChartRange(range: String) {
        _uiState.update { it.copy(chartRange = range) }
        loadHistory(range)
    }

    // ── Calculator events ─────────────────────────────────────────────────
    // Any input change recomputes [calcQuote] against the *current* spot
    // prices, so the user always sees consistent (input → output) pairs.

    fun onCalcAmountChange(v: String) = _uiState.update {
        // The quote is built from the copy that already holds the new input, not from the old
        // state.
        it.copy(calcAmount = v).let { ui -> ui.copy(calcQuote = buildCalcQuote(ui)) }
    }

    fun onCalcTomanChange(v: String) = _uiState.update {
        it.copy(calcToman = v).let { ui -> ui.copy(calcQuote = buildCalcQuote(ui)) }
    }

    fun onCalcModeChange(mode: CalcInputMode) = _uiState.update {
        it.copy(calcMode = mode).let { ui -> ui.copy(calcQuote = buildCalcQuote(ui)) }
    }

    fun onCalcSideChange(side: TradeSide) = _uiState.update {
        it.copy(calcSide = side).let { ui -> ui.copy(calcQuote = buildCalcQuote(ui)) }
    }

    // ── Internals ─────────────────────────────────────────────────────────

    private fun buildCalcQuote(state: HomeUiState): TradeQuote? = buildTradeQuote(
        CalculatorInputs(
            amountGrams = state.calcAmount,
            tomanAmount = state.calcToman,
            mode = state.calcMode,
            side = state.calcSide,
            askPrice = state.askPrice,
            bidPrice = state.bidPrice,
            commissionBps = state.commissionBps,
        ),
    )

    /**
     * Stories are fetched once at creation; no retry follows a failure.
     */
    private fun loadStories() {
        viewModelScope.launch {
            runCatching { api.getStories() }.onSuccess { stories ->
                _uiState.update { it.copy(stories = stories) }
            }
            // Stories failure is non-fatal and is not reported.
        }
    }

    /**
     * Commission in basis points (for example 25 means 0.25%) changes the quote, so the quote is
     * rebuilt as soon as it arrives; before that, the default commission from HomeUiState is used.
     */
    private fun loadCommission() {
        viewModelScope.launch {
            runCatching { api.getPlatformSettings().tradeCommissionBps }
                .onSuccess { bps ->
                    _uiState.update { ui ->
                        ui.copy(commissionBps = bps).let { it.copy(calcQuote = buildCalcQuote(it)) }
                    }
                }
            // Failure keeps the prior value.
        }
    }

    private fun loadHistory(range: String) {
        // An earlier load still running is cancelled, so only the selected range fills the chart.
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            // Marks the chart as loading on every range change; chartError is reset so an
            // earlier failure does not show while loading.
            _uiState.update { it.copy(chartLoading = true, chartError = false) }
            // The range string is passed through unchanged, e.g. "24h" from init or whatever
            // setChartRange receives.
            runCatching { getPriceHistory(range) }
                .onSuccess { history ->
                    _uiState.update {
                        // priceText may also be written by the live price collector, so whichever
                        // update runs last decides what is shown.
                        it.copy(
                            chartPoints = history.points,
                            changePercent = history.changePercent,
                            highText = fmtIrr(history.highIrrPerGram),
                            lowText  = fmtIrr(history.lowIrrPerGram),
                            chartLoading = false,
                            chartError = history.points.size < 2,
                            // Prefer the latest history sample's ask; keep the
                            // current price text when the sample lacks it.
                            priceText = history.currentAskIrr
                                ?.let { fmtIrr(it) } ?: it.priceText,
                        )
                    }
                }
                .onFailure { e ->
                    ensureActive()
                    // Only reached while this job is still active: ensureActive throws if a newer
                    // range cancelled this load, so a superseded request neither flags the chart
                    // nor reports.
                    _uiState.update { it.copy(chartLoading = false, chartError = true) }
                    // Only reported; the chart was already marked as failed above.
                    serviceErrors.reportFailure(e) { }
                }
        }
    }

    private fun loadDashboard() {
        viewModelScope.launch {
            // Balances are loaded once; nothing in this class reloads them.
            runCatching { getDashboard() }
                .onSuccess { d ->
                    _uiState.update {
                        // Only the balances and the loading flag change; price and chart fields
                        // from other loads are kept.
                        it.copy(
                            irr = d.balances.irr,
                            xau = d.balances.xau,
                            loading = false,
                        )
                    }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(loading = false) }
                    // loading was cleared first, so the screen stops its spinner even while the
                    // error is being reported.
                    serviceErrors.reportFailure(e) { }
                }
        }
    }
}
