/*
 * Market status text with nullable per-gram ask, bid and mid prices.
 */
package com.obsania.app.domain.model

data class TradingMarketStatus(
    val status: String,
    val askIrrPerGram: Double?,
    val bidIrrPerGram: Double?,
    val midIrrPerGram: Double?,
    val message: String? = null,
)
