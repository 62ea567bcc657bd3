package com.obsania.app.data.remote

import com.obsania.app.BuildConfig
import com.obsania.app.data.local.TokenStore
import com.obsania.app.data.remote.dto.NotificationDto
import com.obsania.app.domain.model.AppNotification
import com.obsania.app.domain.model.AppNotificationType
import com.google.gson.Gson
import java.time.Instant
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

@Singleton
class NotificationSseClient @Inject constructor(
    @Named("image") private val client: OkHttpClient,
    private val tokenStore: TokenStore,
    private val gson: Gson
) {
    fun stream(token: String): Flow<AppNotification> = callbackFlow {
        val url = "${BuildConfig.API_BASE_URL}notifications/stream"
        val request = Request.Builder()
            .url(url)
            .header("Accept", "text/event-stream")
            .header("Authorization", "Bearer $token")
            .build()

        val call = client.newCall(request)
        // execute blocks until the server responds, so reading runs in a child coroutine while the
        // producer waits in awaitClose.
        val job = launch(Dispatchers.IO) {
            // Any network or read failure is dropped here, and the flow then just completes
            // through close below.
            runCatching {
                call.execute().use { response ->
                    if (!response.isSuccessful) {
                        // A non-2xx status ends the stream with no items and no error.
                        return@use
                    }
                    val source = response.body?.source() ?: return@use
                    // Each "data:" line of the event stream carries one notification as JSON.
                    while (!source.exhausted()) {
                        // A null line is skipped, and the exhausted check on the next pass ends
                        // the loop.
                        val line = source.readUtf8Line() ?: continue
                        if (line.startsWith("data:")) {
                            val payload = line.removePrefix("data:").trim()
                            if (payload.isNotEmpty()) {
                                // Malformed JSON or a failed mapping gives null, and that event is
                                // dropped instead of ending the stream.
                                val notification = runCatching {
                                    gson.fromJson(payload, NotificationDto::class.java).toDomain()
                                }.getOrNull()
                                if (notification != null) {
                                    trySend(notification)
                                }
                            }
                        }
                    }
                }
            }
            // Closing once reading stops, for any reason, lets collectors complete normally.
            close()
        }

        awaitClose {
            job.cancel()
            call.cancel()
        }
    }.flowOn(Dispatchers.IO)

    suspend fun currentToken(): String? = tokenStore.currentToken()

    /**
     * An unparseable or missing createdAt becomes 0 rather than failing the whole event.
     */
    private fun NotificationDto.toDomain() = AppNotification(
        id = id,
        title = title,
        body = body,
        type = AppNotificationType.from(type),
        createdAtEpochMs = runCatching { Instant.parse(createdAt).toEpochMilli() }.getOrDefault(0L),
        isRead = read
    )
}
