package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * One purchase row; `imageUrl` may be null.
 */
data class PurchaseDto(
    val id: String,
    val kind: String,
    val title: String,
    val subtitle: String,
    @SerializedName("totalIrr") val totalIrr: String,
    val status: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("createdAt") val createdAt: String
)
