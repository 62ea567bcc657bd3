/*
 * Holds a phone, code and purpose; first name and password default to null when left out.
 */
package com.obsania.app.data.remote.dto

data class VerifyOtpDto(
    val phone: String,
    val code: String,
    val purpose: String,
    val firstName: String? = null,
    val password: String? = null,
)
