/*
 * Price tick whose every field, including the stale and liveFeed flags, is nullable.
 */
package com.obsania.app.data.remote.dto

data class TradingPriceTickDto(
    val symbol: String? = null,
    val bidIrrPerGram: Double? = null,
    val askIrrPerGram: Double? = null,
    val midIrrPerGram: Double? = null,
    val stale: Boolean? = null,
    val liveFeed: Boolean? = null,
)
