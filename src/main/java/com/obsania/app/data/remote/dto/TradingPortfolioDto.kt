/*
 * Portfolio amounts are kept as strings; availableGoldGrams and irrBalance must be present.
 */
package com.obsania.app.data.remote.dto

data class TradingPortfolioDto(
    val availableGoldGrams: String,
    val reservedGoldGrams: String? = null,
    val totalGoldGrams: String? = null,
    val irrBalance: String,
    val estimatedValueIrr: String? = null,
)
