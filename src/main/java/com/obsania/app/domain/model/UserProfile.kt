package com.obsania.app.domain.model

/**
 * Only phone is required; email, names and avatar may be null. kycLevel has no range check.
 */
data class UserProfile(
    val id: String,
    val phone: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
    val kycLevel: Int,
)
