/*
 * Notification record whose createdAt stays a raw string under a pinned key; read is false unless
 * set.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class NotificationDto(
    val id: String,
    val title: String,
    val body: String,
    val type: String,
    @SerializedName("createdAt") val createdAt: String,
    val read: Boolean = false
)
