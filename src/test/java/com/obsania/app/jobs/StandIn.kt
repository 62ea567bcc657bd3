package com.obsania.app.jobs

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obsania.app.AppRule
import com.obsania.app.BuildConfig
import com.obsania.app.newPhone
import com.obsania.app.skipBiometricOfferToHome
import com.obsania.app.waitForText
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowBiometricPrompt

/** Direct calls to the backend stand-in, as the user whose [token] is given. */
object StandIn {
    private val http = OkHttpClient()

    fun call(path: String, token: String? = null, body: String? = null): JsonElement {
        val request = Request.Builder().url(BuildConfig.API_BASE_URL + path)
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .apply { body?.let { post(it.toRequestBody("application/json".toMediaType())) } }
            .build()
        return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()) }
    }

    /** Registers [phone] and returns its token. */
    fun register(phone: String): String =
        call("auth/register", body = """{"phone":"$phone","password":"secret123","firstName":"آزمون"}""")
            .asJsonObject["accessToken"].asString

    fun login(phone: String, password: String = "secret123"): String =
        call("auth/login", body = """{"phone":"$phone","password":"$password"}""").asJsonObject["accessToken"].asString

    fun deposit(token: String, rials: Long) = call("wallet/deposit", token, """{"amount":$rials}""")

    fun stock(productId: String): Int = call("shop/products/$productId").asJsonObject["stock"].asInt

    /** The product with the most stock, so repeated runs against one stand-in still find some. */
    fun stockedProduct(): JsonObject = call("shop/products?limit=100").asJsonObject["items"].asJsonArray
        .map { it.asJsonObject }.maxBy { it["stock"].asInt }

    /** The wallet's balances by asset ("IRR", "XAU"). */
    fun balances(token: String): Map<String, String> = call("wallet/balances", token).asJsonObject["balances"].asJsonArray
        .associate { it.asJsonObject["asset"].asString to it.asJsonObject["balance"].asString }
}

/**
 * A user made on the stand-in with [rials] deposited and then [setup] run with its token, logged in
 * through the login screen up to home, declining the fingerprint offer or, with [fingerprint], taking it.
 */
fun AppRule.loginWithDeposit(rials: Long = 0, fingerprint: Boolean = false, setup: (String) -> Unit = {}): String {
    val phone = newPhone()
    val token = StandIn.register(phone)
    if (rials > 0) StandIn.deposit(token, rials)
    setup(token)
    waitForText("ورود")
    onAllNodesWithText("ورود")[0].performClick()
    onNodeWithText("شماره موبایل").performTextInput(phone)
    onNodeWithText("رمز عبور").performTextInput("secret123")
    onAllNodesWithText("ورود").onLast().performClick()
    if (!fingerprint) return token.also { skipBiometricOfferToHome() }
    waitForText("فعال‌سازی")
    onNodeWithText("فعال‌سازی").performClick()
    waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    waitForText("کیف پول")
    return token
}

/** Waits up to 20 s for [condition], letting the app's main thread run between checks. */
fun AppRule.waitFor(condition: () -> Boolean) = waitUntil(20_000) { waitForIdle(); condition() }
