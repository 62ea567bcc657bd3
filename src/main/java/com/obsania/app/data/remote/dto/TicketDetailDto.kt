/*
 * Holds one ticket's fields together with its list of messages; all timestamps stay raw strings.
 */
package com.obsania.app.data.remote.dto

data class TicketDetailDto(
    val id: String,
    val subject: String,
    val category: String,
    val status: String,
    val createdAt: String,
    val updatedAt: String,
    val messages: List<TicketMessageDto>
)
