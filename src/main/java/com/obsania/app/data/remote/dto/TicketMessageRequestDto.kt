/*
 * Request payload that carries only the text body of a new ticket message.
 */
package com.obsania.app.data.remote.dto

data class TicketMessageRequestDto(
    val body: String
)
