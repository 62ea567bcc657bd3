/*
 * Pairs a phone string with a purpose string; both are required.
 */
package com.obsania.app.data.remote.dto

data class RequestOtpDto(
    val phone: String,
    val purpose: String,
)
