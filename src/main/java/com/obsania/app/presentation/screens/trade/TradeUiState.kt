package com.obsania.app.presentation.screens.trade

import com.obsania.app.domain.util.TradeQuote
import com.obsania.app.domain.util.TradeSide
import com.obsania.app.presentation.components.CalcInputMode

/** All state the Trade screen needs. */
data class TradeUiState(
    // Live market reading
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

    // Calculator / order form
    val amount: String = "1",     // text of the amount input
    val tomanAmount: String = "1000000", // text of the toman input
    val calcMode: CalcInputMode = CalcInputMode.GRAMS,
    val side: TradeSide = TradeSide.BUY,
    val askPrice: Double? = null,
    val bidPrice: Double? = null,
    val commissionBps: Int = 100,    // 1% default

    // Computed trade quote
    val quote: TradeQuote? = null,
    val message: String? = null
)
