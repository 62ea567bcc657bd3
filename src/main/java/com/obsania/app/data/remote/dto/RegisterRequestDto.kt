package com.obsania.app.data.remote.dto

/**
 * Register payload; `firstName` is optional.
 */
data class RegisterRequestDto(
    val phone: String,
    val password: String,
    val firstName: String? = null
)
