/*
 * One product image record whose nullable isPrimary and sortOrder default to false and 0.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ShopProductImageDto(
    val id: String,
    val url: String,
    @SerializedName("isPrimary") val isPrimary: Boolean? = false,
    @SerializedName("sortOrder") val sortOrder: Int? = 0
)
