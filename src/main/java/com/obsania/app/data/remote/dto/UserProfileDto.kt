package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Email, names and avatar may be absent; a missing kycLevel reads as 0 under Gson.
 */
data class UserProfileDto(
    val id: String,
    val phone: String,
    val email: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("kycLevel") val kycLevel: Int
)
