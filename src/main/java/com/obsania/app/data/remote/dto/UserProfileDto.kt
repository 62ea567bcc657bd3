package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Email, names, avatar and the KYC fields (birthDate as yyyy-MM-dd) may be absent; a missing
 * kycLevel reads as 0 under Gson.
 */
data class UserProfileDto(
    val id: String,
    val phone: String,
    val email: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("kycLevel") val kycLevel: Int,
    @SerializedName("nationalId") val nationalId: String? = null,
    @SerializedName("birthDate") val birthDate: String? = null,
    val address: String? = null,
    val city: String? = null,
    @SerializedName("kycStatus") val kycStatus: String? = null,
    @SerializedName("kycRejectReason") val kycRejectReason: String? = null,
    @SerializedName("nationalIdCardUrl") val nationalIdCardUrl: String? = null
)
