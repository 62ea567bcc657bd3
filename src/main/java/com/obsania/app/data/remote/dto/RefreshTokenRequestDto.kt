/*
 * Holds a single refreshToken string and no other field.
 */
package com.obsania.app.data.remote.dto

data class RefreshTokenRequestDto(
    val refreshToken: String
)
