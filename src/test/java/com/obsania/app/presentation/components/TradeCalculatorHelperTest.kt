/*
 * Checks the calculator's pure helpers: buildTradeQuote prices a buy at the ask and a sale at the
 * bid with the commission in basis points, and returns null when input is unusable. isFlatChart
 * decides when a price series is too short, non-positive or narrow to draw.
 */
package com.obsania.app.presentation.components

import com.obsania.app.domain.util.TradeSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TradeCalculatorHelperTest {
    private val inputs = CalculatorInputs(amountGrams = "2", askPrice = 1_010_000.0, bidPrice = 990_000.0, commissionBps = 50)

    @Test
    fun buildTradeQuotePricesBuyAtTheAskAndSellAtTheBid() {
        // Buy side by default: 2 g × 1,010,000 = 2,020,000, plus 50 bps (10,100) gives 2,030,100.
        assertEquals(2_030_100L, buildTradeQuote(inputs)!!.totalIrr)
        val sell = buildTradeQuote(inputs.copy(side = TradeSide.SELL))!!
        assertEquals(990_000L, sell.unitPriceIrr)
        // 2 g × 990,000 = 1,980,000, less 50 bps (9,900) gives 1,970,100: the commission is
        // subtracted on a sale.
        assertEquals(1_970_100L, sell.totalIrr)
    }

    @Test
    fun buildTradeQuoteTurnsATomanAmountIntoGrams() {
        // 101,505 toman buys 1 g at an ask of 1,010,000 rial plus 0.5%; the grams field is ignored.
        val q = buildTradeQuote(inputs.copy(mode = CalcInputMode.TOMAN, tomanAmount = "101505", amountGrams = "x"))!!
        assertEquals(1.0, q.grams, 1e-9)
        assertEquals(1_015_050L, q.totalIrr)
    }

    @Test
    fun buildTradeQuoteIsNullWithoutAPriceForTheSideOrANumber() {
        assertNull(buildTradeQuote(inputs.copy(askPrice = null)))
        assertNull(buildTradeQuote(inputs.copy(side = TradeSide.SELL, bidPrice = 0.0)))
        assertNull(buildTradeQuote(inputs.copy(amountGrams = "abc")))
        assertNull(buildTradeQuote(inputs.copy(mode = CalcInputMode.TOMAN, tomanAmount = "")))
        assertNull(buildTradeQuote(inputs.copy(amountGrams = "0")))
    }

    @Test
    fun isFlatChartForShortNonPositiveOrNarrowSeries() {
        assertTrue(isFlatChart(emptyList()))
        assertTrue(isFlatChart(listOf(5.0)))
        assertTrue(isFlatChart(listOf(-3.0, 0.0)))
        // A spread of 0.1 around 1000 counts as flat, while 0.3 below does not.
        assertTrue(isFlatChart(listOf(1000.0, 1000.1, 1000.05)))
        assertFalse(isFlatChart(listOf(1000.0, 1000.3)))
        assertFalse(isFlatChart(listOf(-5.0, 10.0)))
    }
}
