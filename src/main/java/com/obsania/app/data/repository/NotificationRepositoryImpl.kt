/*
 * Supplies app notifications in two ways: one-shot fetches and read marks go through the REST
 * service, while a live flow reads from the server-sent events client. The flow asks that client
 * for a token before each connection and ends once none remains; REST results are converted by a
 * private mapper.
 */
package com.obsania.app.data.repository

import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.data.remote.NotificationSseClient
import com.obsania.app.data.remote.dto.NotificationDto
import com.obsania.app.domain.model.AppNotification
import com.obsania.app.domain.model.AppNotificationType
import com.obsania.app.domain.repository.NotificationRepository

import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class NotificationRepositoryImpl @Inject constructor(
    private val api: GoldApiService,
    private val sse: NotificationSseClient
) : NotificationRepository {

    override suspend fun fetchLatest(): List<AppNotification> =
        api.getNotifications().map { it.toDomain() }

    override suspend fun markRead(id: String) {
        api.markNotificationRead(id)
    }

    // Reconnects after each stream ends, until no token is available.
    override fun stream(): Flow<AppNotification> = flow {
        while (true) {
            val token = sse.currentToken()
            if (token.isNullOrBlank()) break
            sse.stream(token).collect { emit(it) }
            // The five-second pause after a stream ends keeps a server that closes at once from
            // causing a tight reconnect loop.
            delay(5_000)
        }
    }

    /**
     * A createdAt that Instant.parse rejects becomes 0 epoch millis instead of failing the whole
     * list.
     */
    private fun NotificationDto.toDomain(): AppNotification =
        AppNotification(
            id, title, body, AppNotificationType.from(type),
            runCatching { Instant.parse(createdAt).toEpochMilli() }.getOrDefault(0L), read
        )
}
