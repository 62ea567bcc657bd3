/*
 * Groups ask and bid price levels with a last price that may be null.
 */
package com.obsania.app.domain.model

data class MarketBook(
    val asks: List<MarketBookLevel>,
    val bids: List<MarketBookLevel>,
    val lastPriceIrr: Double?,
)
