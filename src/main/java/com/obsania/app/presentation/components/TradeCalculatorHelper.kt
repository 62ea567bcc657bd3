package com.obsania.app.presentation.components

import com.obsania.app.domain.util.TradeCalculator
import com.obsania.app.domain.util.TradeQuote
import com.obsania.app.domain.util.TradeSide

/**
 * Builds a [TradeQuote] for the current inputs, or null when the price for the chosen
 * side isn't available or positive, or the entered amount isn't a number.
 */
fun buildTradeQuote(inputs: CalculatorInputs): TradeQuote? {
    // Buying is priced at the ask, and any other side at the bid.
    val unitPriceIrr = if (inputs.side == TradeSide.BUY) inputs.askPrice else inputs.bidPrice
    if (unitPriceIrr == null || unitPriceIrr <= 0.0) return null
    val grams = when (inputs.mode) {
        CalcInputMode.GRAMS -> inputs.amountGrams.toDoubleOrNull()
        CalcInputMode.TOMAN -> inputs.tomanAmount.toDoubleOrNull()?.let {
            TradeCalculator.gramsFromToman(it, unitPriceIrr, inputs.commissionBps, inputs.side)
        }
    } ?: return null
    return TradeCalculator.quote(grams, unitPriceIrr, inputs.commissionBps, inputs.side)
}

/**
 * True when there are fewer than two points, the maximum isn't positive, or the
 * relative range of the points is below 0.02%.
 */
fun isFlatChart(points: List<Double>): Boolean {
    if (points.size < 2) return true
    val min = points.min()
    val max = points.max()
    // Also keeps the division below away from a zero or negative divisor.
    if (max <= 0.0) return true
    // The range is measured against max. For points 1000 and 1000.1, this gives about 0.0001, so
    // the chart counts as flat.
    return (max - min) / max < 0.0002
}
