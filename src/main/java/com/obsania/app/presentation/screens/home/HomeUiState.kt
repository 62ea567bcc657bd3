/*
 * Holds one immutable snapshot of the home screen: balances, visibility and connection flags,
 * formatted price strings, chart data, live-calculator inputs and stories. Display texts start as
 * an em dash placeholder, and both loading flags start true. Fresh copies replace the whole state
 * instead of changing fields in place.
 */
package com.obsania.app.presentation.screens.home

import com.obsania.app.data.remote.dto.StoryDto
import com.obsania.app.domain.util.TradeQuote
import com.obsania.app.domain.util.TradeSide
import com.obsania.app.presentation.components.CalcInputMode

/**
 * Ask and bid prices and the calculator quote default to null. The default commission of 100 basis
 * points equals 1%, since one basis point is 0.01%.
 */
data class HomeUiState(
    val irr: String = "0",
    val xau: String = "0",
    val hidden: Boolean = true,
    val loading: Boolean = true,
    val connected: Boolean = false,
    val askText: String = "—",
    val midText: String = "—",
    val bidText: String = "—",
    val usdTomanText: String = "—",
    val ounceTomanText: String = "—",
    val spotUsdText: String = "—",
    val priceText: String = "—",
    val changePercent: Double = 0.0,
    val highText: String = "",
    val lowText: String = "",
    val chartPoints: List<Double> = emptyList(),
    val chartRange: String = "24h",
    val chartLoading: Boolean = true,
    val chartError: Boolean = false,
    // Live-calculator state.
    val calcAmount: String = "1",              // grams text
    val calcToman: String = "1000000",         // toman text
    val calcMode: CalcInputMode = CalcInputMode.GRAMS,
    val calcSide: TradeSide = TradeSide.BUY,
    val askPrice: Double? = null,
    val bidPrice: Double? = null,
    val commissionBps: Int = 100,              // basis points
    val calcQuote: TradeQuote? = null,
    val stories: List<StoryDto> = emptyList(),
)
