/*
 * One message in a ticket thread; authorRole and createdAt stay unparsed strings.
 */
package com.obsania.app.domain.model

data class TicketMessage(
    val id: String,
    val authorRole: String,
    val body: String,
    val createdAt: String,
)
