package com.obsania.app.domain.util

/**
 * Pure, stateless trade math.
 *
 * All monetary values are IRR (rial). Commission is expressed in basis points (1 bps = 0.01%).
 */
object TradeCalculator {

    /**
     * @param grams amount being traded, in grams
     * @param unitPriceIrr current reference gold price
     * @param commissionBps commission in basis points
     * @param side BUY adds commission to the total; SELL deducts it from the receivable.
     */
    fun quote(
        grams: Double,
        unitPriceIrr: Double,
        commissionBps: Int,
        side: TradeSide,
    ): TradeQuote? {
        // A non-positive amount or price yields no quote rather than a zero or negative one.
        if (grams <= 0 || unitPriceIrr <= 0) return null
        val subtotal = Math.round(unitPriceIrr * grams)
        // Commission uses the rounded subtotal: 2.5 g at 1,000,000 with 50 bps gives 2,500,000 and
        // 12,500.
        val commission = Math.round((subtotal * commissionBps).toDouble() / 10_000.0)
        val total = when (side) {
            TradeSide.BUY -> subtotal + commission
            // This clamp keeps commission at or above 10,000 bps from producing a negative payout.
            TradeSide.SELL -> (subtotal - commission).coerceAtLeast(0L)
        }
        return TradeQuote(
            grams = grams,
            unitPriceIrr = Math.round(unitPriceIrr),
            subtotalIrr = subtotal,
            commissionBps = commissionBps,
            commissionIrr = commission,
            totalIrr = total,
        )
    }

    /**
     * Converts a toman budget to grams (reverse of [quote]).
     *
     * BUY divides the budget by the price plus commission; SELL by the price minus commission.
     */
    fun gramsFromToman(
        toman: Double,
        unitPriceIrr: Double,
        commissionBps: Int,
        side: TradeSide,
    ): Double? {
        if (toman <= 0 || unitPriceIrr <= 0) return null
        // One toman equals ten rials, and the price is in rials.
        val targetIrr = toman * 10.0
        val perGramDenom = when (side) {
            TradeSide.BUY -> unitPriceIrr * (1.0 + commissionBps / 10_000.0)
            TradeSide.SELL -> unitPriceIrr * (1.0 - commissionBps / 10_000.0)
        }
        if (perGramDenom <= 0) return null
        return targetIrr / perGramDenom
    }
}
