/*
 * Market status text, optionally carrying a price tick and a message.
 */
package com.obsania.app.data.remote.dto

data class TradingMarketStatusDto(
    val status: String,
    val price: TradingPriceTickDto? = null,
    val message: String? = null
)
