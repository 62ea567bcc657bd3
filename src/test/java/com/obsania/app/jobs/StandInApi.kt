package com.obsania.app.jobs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obsania.app.BuildConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Direct calls to the backend stand-in, to set up or check a job's server-side effect. */
internal object StandInApi {
    private val client = OkHttpClient()

    fun call(path: String, token: String? = null, body: String? = null): JsonElement {
        val request = Request.Builder().url(BuildConfig.API_BASE_URL + path).apply {
            token?.let { header("Authorization", "Bearer $it") }
            body?.let { post(it.toRequestBody("application/json".toMediaType())) }
        }.build()
        return client.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()) }
    }

    fun login(phone: String, password: String = "secret123"): String =
        call("auth/login", body = """{"phone":"$phone","password":"$password"}""").asJsonObject["accessToken"].asString

    fun deposit(token: String, amount: Long) = call("wallet/deposit", token, """{"amount":$amount}""")

    fun irrBalance(token: String): Long = call("wallet/balances", token).asJsonObject["balances"].asJsonArray
        .first { it.asJsonObject["asset"].asString == "IRR" }.asJsonObject["balance"].asString.toBigDecimal().toLong()

    fun stock(productId: String): Int = call("shop/products/$productId").asJsonObject["stock"].asInt

    /** The product with the most stock, so repeated runs against one stand-in still find some. */
    fun stockedProduct(): JsonObject = call("shop/products?limit=100").asJsonObject["items"].asJsonArray
        .map { it.asJsonObject }.maxBy { it["stock"].asInt }
}
