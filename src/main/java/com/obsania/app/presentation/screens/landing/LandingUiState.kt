/*
 * Holds the immutable snapshot the landing screen renders: formatted price strings, mini-chart
 * points and range, calculator inputs and quote, stories, and a biometric-unlock flag. Its
 * defaults describe the screen before any data has arrived.
 */
package com.obsania.app.presentation.screens.landing

import com.obsania.app.data.remote.dto.StoryDto
import com.obsania.app.domain.util.TradeQuote
import com.obsania.app.domain.util.TradeSide
import com.obsania.app.presentation.components.CalcInputMode

/**
 * Before a live price, text fields show the "—" placeholder, askPrice, bidPrice and calcQuote are
 * null, and historyLoading starts true. The calculator starts as an amount of "1" in GRAMS mode on
 * the BUY side, with a toman amount of "1000000".
 */
data class LandingUiState(
    val hasLivePrice: Boolean = false,
    val askText: String = "—",
    val midText: String = "—",
    val bidText: String = "—",
    val usdRateText: String = "—",
    val spotIrrText: String = "—",
    val spotUsdText: String = "—",
    val priceText: String = "—",
    val changePercent: Double = 0.0,
    val highIrrText: String = "",
    val lowIrrText: String = "",
    // Mini-chart state
    val chartPoints: List<Double> = emptyList(),
    val chartRange: String = "24h",
    val historyLoading: Boolean = true,
    val historyUnavailable: Boolean = false,
    // Calculator state
    val calcAmount: String = "1",
    val calcToman: String = "1000000",
    val calcMode: CalcInputMode = CalcInputMode.GRAMS,
    val calcSide: TradeSide = TradeSide.BUY,
    val askPrice: Double? = null,
    val bidPrice: Double? = null,
    val commissionBps: Int = 100,
    val calcQuote: TradeQuote? = null,
    /** Stories shown on the landing screen. */
    val stories: List<StoryDto> = emptyList(),
    /** Whether the biometric unlock should be shown. */
    val needsBiometricUnlock: Boolean = false
)
