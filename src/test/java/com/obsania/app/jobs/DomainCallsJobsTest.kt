package com.obsania.app.jobs

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.obsania.app.BackendRule
import com.obsania.app.BuildConfig
import com.obsania.app.data.local.TokenStore
import com.obsania.app.data.remote.AuthInterceptor
import com.obsania.app.data.remote.DevHostFallbackInterceptor
import com.obsania.app.data.remote.NotificationSseClient
import com.obsania.app.data.repository.NotificationRepositoryImpl
import com.obsania.app.data.repository.WalletRepositoryImpl
import com.obsania.app.di.NetworkModule
import com.obsania.app.domain.model.AppNotificationType
import com.obsania.app.domain.usecase.DepositTestUseCase
import com.obsania.app.domain.usecase.PollNotificationsUseCase
import com.obsania.app.newPhone
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Job 23: the domain calls no screen uses, wired as NetworkModule wires the app. */
@RunWith(AndroidJUnit4::class)
class DomainCallsJobsTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun depositTestCreditsWalletAndPollReturnsItsNotification() = runBlocking {
        val body = """{"phone":"${newPhone()}","password":"secret123","firstName":"آزمون"}"""
        val response = OkHttpClient().newCall(
            Request.Builder().url(BuildConfig.API_BASE_URL + "auth/register")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.body!!.string() }
        val tokenStore = TokenStore(ApplicationProvider.getApplicationContext())
        tokenStore.saveToken(JsonParser.parseString(response).asJsonObject["accessToken"].asString)
        val gson = NetworkModule.provideGson()
        val fallback = DevHostFallbackInterceptor()
        val api = NetworkModule.provideApi(NetworkModule.provideOkHttp(AuthInterceptor(tokenStore), fallback), gson)

        val balances = DepositTestUseCase(WalletRepositoryImpl(api))(2_500_000)
        assertEquals(2_500_000L, balances.irr.toBigDecimal().toLong())

        val sse = NotificationSseClient(NetworkModule.provideImageOkHttp(fallback), tokenStore, gson)
        val latest = PollNotificationsUseCase(NotificationRepositoryImpl(api, sse))()
        assertEquals(AppNotificationType.DEPOSIT_CONFIRMED, latest.first().type)
    }
}
