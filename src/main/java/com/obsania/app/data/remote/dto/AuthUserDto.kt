/*
 * Auth user fields as Gson reads them; firstName may be null.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AuthUserDto(
    val id: String,
    val phone: String,
    @SerializedName("firstName")
    val firstName: String?
)
