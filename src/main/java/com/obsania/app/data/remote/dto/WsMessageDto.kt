/*
 * Holds one message with a nullable type label and nullable gold price data.
 */
package com.obsania.app.data.remote.dto

data class WsMessageDto(
    val type: String?,
    val data: GoldPriceDto?
)
