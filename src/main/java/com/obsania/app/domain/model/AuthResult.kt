/*
 * Holds an access token, user id, phone and an optional first name.
 */
package com.obsania.app.domain.model

data class AuthResult(
    val accessToken: String,
    val userId: String,
    val phone: String,
    val firstName: String?,
)
