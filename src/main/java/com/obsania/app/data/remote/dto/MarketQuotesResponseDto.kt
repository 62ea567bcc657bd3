/*
 * Wraps a list of MarketQuoteDto entries with an optional updatedAt string.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class MarketQuotesResponseDto(
    @SerializedName("updatedAt") val updatedAt: String? = null,
    val quotes: List<MarketQuoteDto> = emptyList()
)
