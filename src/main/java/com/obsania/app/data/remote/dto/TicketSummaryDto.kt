/*
 * A ticket record without its messages; the last-message time and last author role may be null.
 */
package com.obsania.app.data.remote.dto

data class TicketSummaryDto(
    val id: String,
    val subject: String,
    val category: String,
    val status: String,
    val createdAt: String,
    val updatedAt: String,
    val lastMessageAt: String? = null,
    val lastAuthorRole: String? = null
)
