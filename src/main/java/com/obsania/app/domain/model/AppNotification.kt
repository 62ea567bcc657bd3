/*
 * Notification entry; type, timestamp and read flag default to SYSTEM, 0 and unread.
 */
package com.obsania.app.domain.model

data class AppNotification(
    val id: String,
    val title: String,
    val body: String,
    val type: AppNotificationType = AppNotificationType.SYSTEM,
    val createdAtEpochMs: Long = 0L,
    val isRead: Boolean = false,
)
