/*
 * Runs HomeViewModel on fake repositories and a GoldApiService proxy that fails on any call, with
 * Main set to an unconfined test dispatcher so the loads started at construction finish before the
 * state is read. The first test shows a failed dashboard and history reaching the dialog while a
 * dropped price keeps the last ask and bid for the calculator. The second parks each history
 * request on a deferred so the test decides the order the answers arrive in, and checks that only
 * the latest range fills the chart.
 */
package com.obsania.app.presentation.screens.home

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.domain.model.GoldPrice
import com.obsania.app.domain.model.PriceHistory
import com.obsania.app.domain.repository.DashboardRepository
import com.obsania.app.domain.repository.PriceRepository
import com.obsania.app.domain.usecase.GetDashboardUseCase
import com.obsania.app.domain.usecase.GetPriceHistoryUseCase
import com.obsania.app.domain.usecase.ObserveGoldPriceUseCase
import com.obsania.app.domain.util.TradeSide
import com.obsania.app.presentation.error.ServiceErrorNotifier
import com.obsania.app.presentation.error.ServiceErrors.SERVICE_UNAVAILABLE
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class) // Robolectric: the view model's Main dispatcher is Android's
class HomeViewModelTest {
    private val main = UnconfinedTestDispatcher()
    /**
     * The first two values act as ask and bid here: the asserted totals are 1,000,000 plus 1% =
     * 1,010,000 for a buy and 990,000 less 1% = 980,100 for a sale.
     */
    private val price = MutableStateFlow<GoldPrice?>(GoldPrice(1_000_000.0, 990_000.0, 995_000.0, 2650.0, 820_000.0))
    private val prices = object : PriceRepository {
        override fun observeGoldPrice() = price
        // Only "24h", the range loaded at start, answers, and with a single point; any other range
        // throws IOException, which setChartRange("7d") below meets.
        override suspend fun getPriceHistory(range: String) =
            if (range == "24h") PriceHistory(range, 0.0, 1.0, 1.0, null, listOf(1.0)) else throw IOException()
    }
    private val dashboard = object : DashboardRepository {
        // Every dashboard load fails with a network exception, so it reaches the dialog as
        // SERVICE_UNAVAILABLE.
        override suspend fun getDashboard() = throw IOException()
    }
    /**
     * Any method called on this proxy throws with that method's name, so an unexpected API call
     * fails the test.
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GoldApiService::class.java)) { _, m, _ ->
        error(m.name)
    } as GoldApiService

    /**
     * setMain replaces Main for the whole process, so it is restored after each test.
     */
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun lostPriceKeepsTheLastQuoteAndFailuresReachTheDialogOrTheChart() = runTest(main) {
        // Setting Main to the runTest dispatcher keeps the view model's coroutines on the test's
        // scheduler.
        Dispatchers.setMain(main)
        val notifier = ServiceErrorNotifier()
        val dialog = mutableListOf<String>()
        // backgroundScope inherits the unconfined dispatcher, so the collector is subscribed
        // before the view model is built below.
        backgroundScope.launch { notifier.events.toList(dialog) }
        val vm = HomeViewModel(
            GetDashboardUseCase(dashboard), ObserveGoldPriceUseCase(prices), GetPriceHistoryUseCase(prices), api, notifier,
        )
        // Failed dashboard: no spinner left, the dialog told. A one-point history is no chart.
        assertFalse(vm.uiState.value.loading)
        assertTrue(vm.uiState.value.chartError)
        assertEquals(1_010_000L, vm.uiState.value.calcQuote?.totalIrr)
        // The socket drops: not live any more, but the last ask and bid still price the calculator.
        price.value = null
        vm.onCalcSideChange(TradeSide.SELL)
        with(vm.uiState.value) {
            assertFalse(connected)
            assertEquals(980_100L, calcQuote?.totalIrr)
        }
        vm.setChartRange("7d")
        assertTrue(vm.uiState.value.chartError && !vm.uiState.value.chartLoading)
        // Two events, for the dashboard and the 7d history; the one-point 24h history is a chart
        // error but not a failure, so it sends none.
        assertEquals(listOf(SERVICE_UNAVAILABLE, SERVICE_UNAVAILABLE), dialog)
    }

    @Test
    fun anEarlierRangeAnsweringLastDoesNotFillTheChart() = runTest(main) {
        Dispatchers.setMain(main)
        val answers = mutableMapOf<String, CompletableDeferred<PriceHistory>>()
        // Each history request waits on a deferred stored under its range until the test completes
        // it.
        val slow = object : PriceRepository {
            override fun observeGoldPrice() = price
            override suspend fun getPriceHistory(range: String) =
                CompletableDeferred<PriceHistory>().also { answers[range] = it }.await()
        }
        val vm = HomeViewModel(
            GetDashboardUseCase(dashboard), ObserveGoldPriceUseCase(slow), GetPriceHistoryUseCase(slow), api, ServiceErrorNotifier(),
        )
        // Construction already asked for "24h", which is still waiting when "7d" is requested.
        vm.setChartRange("7d")
        answers.getValue("7d").complete(PriceHistory("7d", 0.0, 2.0, 1.0, null, listOf(1.0, 2.0)))
        // The older 24h answer arrives last; the chart must keep the 7d points.
        answers.getValue("24h").complete(PriceHistory("24h", 0.0, 9.0, 1.0, null, listOf(1.0, 9.0)))
        assertEquals(listOf(1.0, 2.0), vm.uiState.value.chartPoints)
        assertFalse(vm.uiState.value.chartError)
    }
}
