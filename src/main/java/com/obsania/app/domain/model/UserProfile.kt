package com.obsania.app.domain.model

/**
 * Only phone is required; email, names and avatar may be null. kycLevel has no range check.
 * The KYC fields are null until submitted; kycStatus is "none" when the server sends none.
 */
data class UserProfile(
    val id: String,
    val phone: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
    val kycLevel: Int,
    val nationalId: String? = null,
    val birthDate: String? = null,
    val address: String? = null,
    val city: String? = null,
    val kycStatus: String = "none",
    val kycRejectReason: String? = null,
    val nationalIdCardUrl: String? = null,
)
