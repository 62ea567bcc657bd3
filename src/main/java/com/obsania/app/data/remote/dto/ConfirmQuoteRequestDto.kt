/*
 * Request body carrying a quote's id and token, both required strings.
 */
package com.obsania.app.data.remote.dto

data class ConfirmQuoteRequestDto(
    val quoteId: String,
    val quoteToken: String,
)
