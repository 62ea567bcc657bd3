/*
 * Pairs available gold grams with an IRR balance, both doubles.
 */
package com.obsania.app.domain.model

data class TradingPortfolio(
    val availableGoldGrams: Double,
    val irrBalance: Double,
)
