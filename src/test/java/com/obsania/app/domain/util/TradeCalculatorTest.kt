/*
 * Checks TradeCalculator's quote and its inverse, gramsFromToman. The commission is in basis
 * points, so 50 means 0.5%. Prices are in rial and the amount in gramsFromToman is in toman.
 */
package com.obsania.app.domain.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TradeCalculatorTest {
    @Test
    fun quoteAddsCommissionOnBuyAndDeductsItOnSell() {
        // 2.5 g at 1,000,000 gives 2,500,000. Its 0.5% is 12,500, which is added on a buy.
        val buy = TradeCalculator.quote(2.5, 1_000_000.0, 50, TradeSide.BUY)!!
        assertEquals(2_500_000L, buy.subtotalIrr)
        assertEquals(12_500L, buy.commissionIrr)
        assertEquals(2_512_500L, buy.totalIrr)
        // On a sell the 12,500 is subtracted instead: 2,500,000 − 12,500 = 2,487,500.
        assertEquals(2_487_500L, TradeCalculator.quote(2.5, 1_000_000.0, 50, TradeSide.SELL)!!.totalIrr)
        // The subtotal is rounded first and the commission is taken from the rounded subtotal.
        val odd = TradeCalculator.quote(0.3333, 1_234_567.4, 33, TradeSide.BUY)!!
        // The unit price is rounded to 1,234,567. Then 0.3333 × 1,234,567 ≈ 411,481.18 rounds to
        // 411,481, and 0.33% of that, about 1,357.89, rounds to 1,358.
        assertEquals(1_234_567L, odd.unitPriceIrr)
        assertEquals(411_481L, odd.subtotalIrr)
        assertEquals(1_358L, odd.commissionIrr)
    }

    @Test
    fun quoteRefusesNonPositiveInputsAndNeverPaysOutBelowZero() {
        assertNull(TradeCalculator.quote(0.0, 1_000_000.0, 50, TradeSide.BUY))
        assertNull(TradeCalculator.quote(-1.0, 1_000_000.0, 50, TradeSide.BUY))
        assertNull(TradeCalculator.quote(1.0, 0.0, 50, TradeSide.SELL))
        // A commission of 120% on 1,000 is 1,200, which exceeds the subtotal, so the payout is
        // clamped at 0.
        assertEquals(0L, TradeCalculator.quote(1.0, 1_000.0, 12_000, TradeSide.SELL)!!.totalIrr)
    }

    @Test
    fun gramsFromTomanIsTheInverseOfTheQuote() {
        // 1,005,000 toman = 10,050,000 rial buys 10 g at 1,000,000 plus 0.5%.
        assertEquals(10.0, TradeCalculator.gramsFromToman(1_005_000.0, 1_000_000.0, 50, TradeSide.BUY)!!, 1e-9)
        // 995,000 toman is 9,950,000 rial. That equals 10 g × 1,000,000 minus 0.5%.
        assertEquals(10.0, TradeCalculator.gramsFromToman(995_000.0, 1_000_000.0, 50, TradeSide.SELL)!!, 1e-9)
        // Zero money and a negative price both return null instead of a quantity.
        assertNull(TradeCalculator.gramsFromToman(0.0, 1_000_000.0, 50, TradeSide.BUY))
        assertNull(TradeCalculator.gramsFromToman(1_000.0, -1.0, 50, TradeSide.BUY))
        // A sell commission of 100% or more leaves nothing to divide by.
        assertNull(TradeCalculator.gramsFromToman(1_000.0, 1_000_000.0, 10_000, TradeSide.SELL))
    }
}
