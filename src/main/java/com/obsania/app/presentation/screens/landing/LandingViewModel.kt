/*
 * Builds the landing screen's single state flow by combining several sources: a biometric-unlock
 * flag, the live gold price stream, the price history for the chosen chart range, the platform
 * commission and the stories list. The collectors and loads launched in init run in viewModelScope
 * until the ViewModel is cleared, and each one writes into the state through update. The trade
 * calculator quote is rebuilt whenever prices, commission or any calculator input changes, so the
 * quote always matches the values shown.
 */
package com.obsania.app.presentation.screens.landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.data.local.BiometricAuthManager
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.domain.usecase.CanUseBiometricUseCase
import com.obsania.app.domain.usecase.GetPriceHistoryUseCase
import com.obsania.app.domain.usecase.ObserveGoldPriceUseCase
import com.obsania.app.domain.usecase.ObserveNeedsBiometricUnlockUseCase
import com.obsania.app.domain.usecase.UnlockSessionUseCase
import com.obsania.app.domain.util.TradeQuote
import com.obsania.app.domain.util.TradeSide
import com.obsania.app.presentation.components.CalcInputMode
import com.obsania.app.presentation.components.CalculatorInputs
import com.obsania.app.presentation.components.buildTradeQuote
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.presentation.error.ServiceErrorNotifier
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LandingViewModel @Inject constructor(
    observePrice: ObserveGoldPriceUseCase,
    private val getPriceHistory: GetPriceHistoryUseCase,
    private val api: GoldApiService,
    private val unlockSessionUseCase: UnlockSessionUseCase,
    private val canUseBiometricUseCase: CanUseBiometricUseCase,
    observeNeedsBiometricUnlock: ObserveNeedsBiometricUnlockUseCase,
    val biometricAuthManager: BiometricAuthManager,
    private val serviceErrors: ServiceErrorNotifier,
) : ViewModel() {

    /**
     * update applies an atomic compare-and-set, so writes from the coroutines running at the same
     * time don't overwrite each other.
     */
    private val _uiState = MutableStateFlow(LandingUiState())
    val uiState: StateFlow<LandingUiState> = _uiState.asStateFlow()

    /**
     * Holds only the most recent history load, so loadHistory can cancel it before starting
     * another.
     */
    private var historyJob: Job? = null

    init {
        viewModelScope.launch {
            observeNeedsBiometricUnlock().collect { needs ->
                _uiState.update {
                    // The prompt is shown only when the session needs unlocking and the device can
                    // use biometrics; if biometrics are unavailable, the flag stays false.
                    it.copy(needsBiometricUnlock = needs && canUseBiometricUseCase())
                }
            }
        }
        loadHistory("24h")
        loadCommission()
        loadStories()
        viewModelScope.launch {
            // A null price only clears hasLivePrice: the text fields, askPrice and bidPrice keep
            // their last values, so the quote below is rebuilt from those older prices.
            observePrice().collect { p ->
                _uiState.update { s ->
                    val next = if (p == null) {
                        s.copy(hasLivePrice = false)
                    } else {
                        s.copy(
                            hasLivePrice = true,
                            askText   = fmtIrr(p.askIrrPerGram),
                            midText   = fmtIrr(p.midIrrPerGram),
                            bidText   = fmtIrr(p.bidIrrPerGram),
                            usdRateText = fmtIrr(p.usdIrrRate),
                            spotIrrText = fmtIrr(p.spotUsdPerOz * p.usdIrrRate),
                            spotUsdText = "$${String.format("%.2f", p.spotUsdPerOz)}",
                            priceText = fmtIrr(p.askIrrPerGram),
                            askPrice  = p.askIrrPerGram,
                            bidPrice  = p.bidIrrPerGram,
                        )
                    }
                    // The quote is built from next rather than s, so it uses the prices that just
                    // arrived.
                    next.copy(calcQuote = buildCalcQuote(next))
                }
            }
        }
    }

    fun unlockWithBiometric() {
        // The flag is cleared locally. A later emission from the unlock observer can set it again.
        unlockSessionUseCase()
        _uiState.update { it.copy(needsBiometricUnlock = false) }
    }

    fun setChartRange(range: String) {
        // The range is stored before loading, so the selection shows at once while the history is
        // fetched.
        _uiState.update { it.copy(chartRange = range) }
        loadHistory(range)
    }

    /**
     * Each handler builds the quote from a copy that already holds the new input, because s still
     * holds the old one.
     */
    fun onCalcAmountChange(v: String) = _uiState.update { s -> s.copy(calcAmount = v, calcQuote = buildCalcQuote(s.copy(calcAmount = v))) }
    fun onCalcTomanChange(v: String) = _uiState.update { s -> s.copy(calcToman = v, calcQuote = buildCalcQuote(s.copy(calcToman = v))) }
    fun onCalcModeChange(mode: CalcInputMode) = _uiState.update { s -> s.copy(calcMode = mode, calcQuote = buildCalcQuote(s.copy(calcMode = mode))) }
    fun onCalcSideChange(side: TradeSide) = _uiState.update { s -> s.copy(calcSide = side, calcQuote = buildCalcQuote(s.copy(calcSide = side))) }

    /**
     * A pure mapping from state to calculator inputs. The result is nullable and is stored as it
     * is.
     */
    private fun buildCalcQuote(s: LandingUiState): TradeQuote? = buildTradeQuote(
        CalculatorInputs(
            amountGrams = s.calcAmount,
            tomanAmount = s.calcToman,
            mode = s.calcMode,
            side = s.calcSide,
            askPrice = s.askPrice,
            bidPrice = s.bidPrice,
            commissionBps = s.commissionBps,
        )
    )

    private fun loadStories() {
        viewModelScope.launch {
            // Failures are dropped silently, and stories keep their value from the initial state.
            runCatching { api.getStories() }.onSuccess { stories ->
                _uiState.update { it.copy(stories = stories) }
            }
        }
    }

    private fun loadCommission() {
        viewModelScope.launch {
            // On failure, commissionBps keeps its default from LandingUiState, and the quote is
            // not rebuilt.
            runCatching { api.getPlatformSettings().tradeCommissionBps }.onSuccess { bps ->
                _uiState.update { s ->
                    val next = s.copy(commissionBps = bps)
                    next.copy(calcQuote = buildCalcQuote(next))
                }
            }
        }
    }

    private fun loadHistory(range: String) {
        // An earlier load still running is cancelled, so only the selected range fills the chart.
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            // Both flags are reset at the start, so a failure from an earlier range does not stay
            // on screen.
            _uiState.update { it.copy(historyLoading = true, historyUnavailable = false) }
            runCatching { getPriceHistory(range) }
                .onSuccess { h ->
                    _uiState.update { s ->
                        s.copy(
                            changePercent = h.changePercent,
                            highIrrText = fmtIrr(h.highIrrPerGram),
                            lowIrrText = fmtIrr(h.lowIrrPerGram),
                            priceText = h.currentAskIrr?.let { fmtIrr(it) } ?: s.priceText,
                            chartPoints = h.points,
                            historyLoading = false,
                            historyUnavailable = h.points.size < 2,
                        )
                    }
                }
                .onFailure { e ->
                    ensureActive()
                    // runCatching also catches cancellation. ensureActive rethrows when this job
                    // was cancelled by a newer loadHistory, so a superseded load neither marks the
                    // chart unavailable nor reports an error.
                    _uiState.update {
                        it.copy(
                            historyLoading = false,
                            historyUnavailable = true,
                        )
                    }
                    // The failure goes to the shared notifier only after the state has been
                    // updated.
                    serviceErrors.reportFailure(e) { }
                }
        }
    }
}
