/*
 * Drives the deposit and notification-poll use cases against the backend without any screen,
 * building the API client the way NetworkModule does. A user is registered through StandIn and its
 * token saved in TokenStore first, because AuthInterceptor is built around that store. The REST
 * client and the event-stream client share one Gson and one DevHostFallbackInterceptor, so both
 * are set up alike.
 */
package com.obsania.app.jobs

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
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
        val tokenStore = TokenStore(ApplicationProvider.getApplicationContext())
        // The token is saved before any client exists, so every request made below goes out as
        // this new user.
        tokenStore.saveToken(StandIn.register(newPhone()))
        val gson = NetworkModule.provideGson()
        val fallback = DevHostFallbackInterceptor()
        val api = NetworkModule.provideApi(NetworkModule.provideOkHttp(AuthInterceptor(tokenStore), fallback), gson)

        // A freshly generated phone starts with no funds, so the IRR balance returned after
        // depositing 2,500,000 should be exactly 2,500,000.
        val balances = DepositTestUseCase(WalletRepositoryImpl(api))(2_500_000)
        assertEquals(2_500_000L, balances.irr.toBigDecimal().toLong())

        val sse = NotificationSseClient(NetworkModule.provideImageOkHttp(fallback), tokenStore, gson)
        // The poll runs after the deposit, and the test expects the deposit's confirmation at the
        // head of the returned list.
        val latest = PollNotificationsUseCase(NotificationRepositoryImpl(api, sse))()
        assertEquals(AppNotificationType.DEPOSIT_CONFIRMED, latest.first().type)
    }
}
