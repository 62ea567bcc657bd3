/*
 * One ticket message, with author role and creation time kept as plain strings.
 */
package com.obsania.app.data.remote.dto

data class TicketMessageDto(
    val id: String,
    val authorRole: String,
    val body: String,
    val createdAt: String
)
