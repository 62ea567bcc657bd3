/*
 * Holds one ticket with its whole message thread; status and category are unchecked strings.
 */
package com.obsania.app.domain.model

data class TicketDetail(
    val id: String,
    val subject: String,
    val category: String,
    val status: String,
    val messages: List<TicketMessage>,
)
