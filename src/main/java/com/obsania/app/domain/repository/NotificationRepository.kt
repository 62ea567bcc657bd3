/*
 * Notifications come through a live flow or a one-shot fetch, and a single entry is marked read by
 * its id.
 */
package com.obsania.app.domain.repository

import com.obsania.app.domain.model.AppNotification
import kotlinx.coroutines.flow.Flow

interface NotificationRepository {
    fun stream(): Flow<AppNotification>

    suspend fun fetchLatest(): List<AppNotification>

    suspend fun markRead(id: String)
}
