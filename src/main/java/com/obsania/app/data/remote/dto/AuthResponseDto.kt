/*
 * Gson body of an auth reply: an access token and the user.
 */
package com.obsania.app.data.remote.dto

data class AuthResponseDto(
    val accessToken: String,
    val user: AuthUserDto
)
