/*
 * Holds calculator state as text inputs plus optional prices; the defaults buy one gram.
 */
package com.obsania.app.presentation.components

import com.obsania.app.domain.util.TradeSide

data class CalculatorInputs(
    val amountGrams: String = "1",
    val tomanAmount: String = "1000000",
    val mode: CalcInputMode = CalcInputMode.GRAMS,
    val side: TradeSide = TradeSide.BUY,
    val askPrice: Double? = null,
    val bidPrice: Double? = null,
    val commissionBps: Int = 100, // 1.00%
)
