package com.obsania.app.data.remote

import com.obsania.app.BuildConfig
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * When a request to the configured backend host fails with an IOException, retries it once on
 * BuildConfig.API_HOST_FALLBACK with the same scheme, port and path. Requests to other hosts, and
 * hosts already equal to the fallback, fail as they are.
 */
@Singleton
class DevHostFallbackInterceptor @Inject constructor() : Interceptor {
    private val configuredHosts: Set<String> =
        listOf(BuildConfig.API_BASE_URL, BuildConfig.PRICING_BASE_URL)
            .mapNotNull { it.toHttpUrlOrNull()?.host }
            .toSet()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            val host = request.url.host
            if (host !in configuredHosts || host == BuildConfig.API_HOST_FALLBACK) throw e
            val fallbackUrl = request.url.newBuilder().host(BuildConfig.API_HOST_FALLBACK).build()
            chain.proceed(request.newBuilder().url(fallbackUrl).build())
        }
    }
}
