/*
 * Request body whose three string fields are all required.
 */
package com.obsania.app.data.remote.dto

data class CreateTicketRequestDto(
    val subject: String,
    val category: String,
    val body: String,
)
