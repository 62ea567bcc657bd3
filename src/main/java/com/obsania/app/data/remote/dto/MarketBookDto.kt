/*
 * Order book of ask and bid levels, empty by default, with optional last-trade strings.
 */
package com.obsania.app.data.remote.dto

data class MarketBookDto(
    val asks: List<MarketLevelDto> = emptyList(),
    val bids: List<MarketLevelDto> = emptyList(),
    val lastPriceIrr: String? = null,
    val lastTradeAt: String? = null,
)
