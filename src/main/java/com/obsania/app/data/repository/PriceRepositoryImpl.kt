/*
 * Streams live gold prices over a WebSocket and loads price history over REST, with a fallback
 * source for each. observeGoldPrice wraps an OkHttp socket in a callbackFlow. Parsed "price"
 * messages are emitted as domain values. A failure on the primary URL reconnects to the fallback
 * URL, and a failure there emits null. getPriceHistory tries the main API, turns to the pricing
 * service if that call throws, and then maps the response.
 */
package com.obsania.app.data.repository

import com.obsania.app.BuildConfig
import com.obsania.app.data.mapper.toDomain
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.data.remote.PricingApiService
import com.obsania.app.data.remote.dto.WsMessageDto
import com.obsania.app.domain.model.GoldPrice
import com.obsania.app.domain.model.PriceHistory
import com.obsania.app.domain.repository.PriceRepository
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

@Singleton
class PriceRepositoryImpl @Inject constructor(
    private val api: GoldApiService,
    private val pricingApi: PricingApiService,
    @Named("api") private val okHttpClient: OkHttpClient,
    private val gson: Gson
) : PriceRepository {

    override fun observeGoldPrice(): Flow<GoldPrice?> = callbackFlow {
        // Holds the currently open socket, so a reconnect closes the old one first and awaitClose
        // closes whichever socket is live.
        var activeWs: WebSocket? = null

        fun connect(url: String) {
            val request = Request.Builder().url(url).build()
            val listener = object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    // Malformed JSON is swallowed so one bad frame does not end the flow; messages
                    // of any other type, or without data, are ignored.
                    runCatching {
                        val msg = gson.fromJson(text, WsMessageDto::class.java)
                        if (msg.type == "price" && msg.data != null) {
                            trySend(msg.data.toDomain())
                        }
                    }
                }
                // Comparing url with the fallback ends the retry chain: primary fails, then
                // connect(fallback); fallback fails, then null is emitted and no further reconnect
                // happens.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    // Try local fallback when remote fails; emit null once the local socket fails too
                    if (url != BuildConfig.WS_URL_FALLBACK) {
                        connect(BuildConfig.WS_URL_FALLBACK)
                    } else {
                        trySend(null)
                    }
                }
            }
            activeWs?.close(1000, null)
            activeWs = okHttpClient.newWebSocket(request, listener)
        }

        connect(BuildConfig.WS_URL)

        // Keeps the flow open until the collector cancels, then closes the live socket with
        // normal-closure code 1000.
        awaitClose { activeWs?.close(1000, null) }
    }

    override suspend fun getPriceHistory(range: String): PriceHistory {
        // Any throwable from the main API triggers one fallback call; if that call also throws,
        // the error propagates to the caller.
        val res = try {
            api.getPriceHistory(range)
        } catch (e: Throwable) {
            // Fallback to the pricing service directly
            pricingApi.getPriceHistory(range)
        }
        // currentAskIrr prefers the live ask; when current is null it uses the last point's mid,
        // e.g. mids [100, 105] give 105, and no points give null.
        return PriceHistory(
            range = res.range,
            changePercent = res.changePercent,
            highIrrPerGram = res.highIrrPerGram,
            lowIrrPerGram = res.lowIrrPerGram,
            currentAskIrr = res.current?.askIrrPerGram ?: res.points.lastOrNull()?.midIrrPerGram,
            points = res.points.map { it.midIrrPerGram }
        )
    }
}
