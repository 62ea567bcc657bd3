/*
 * Pairs an expiresIn integer with a purpose string, both required here.
 */
package com.obsania.app.data.remote.dto

data class OtpRequestResponseDto(
    val expiresIn: Int,
    val purpose: String
)
