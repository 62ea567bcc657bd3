/*
 * Profile update payload in which every field is optional and null by default.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequestDto(
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    val email: String? = null
)
