/*
 * Ticket row without messages; updatedAt is kept as a raw, unparsed string.
 */
package com.obsania.app.domain.model

data class TicketSummary(
    val id: String,
    val subject: String,
    val category: String,
    val status: String,
    val updatedAt: String,
)
