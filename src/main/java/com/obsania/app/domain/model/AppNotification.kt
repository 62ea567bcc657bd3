package com.obsania.app.domain.model

data class AppNotification(
    val id: String,
    val title: String,
    val body: String,
    val type: String = "system",
    val createdAt: String = "",
    val read: Boolean = false,
)
