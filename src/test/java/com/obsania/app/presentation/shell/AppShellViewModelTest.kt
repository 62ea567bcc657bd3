/*
 * Tests AppShellViewModel's notification feed, toast timing, read marking and sign-out handling
 * with hand-written fakes. The fake notification repository streams from a MutableSharedFlow the
 * test emits into. Its fetchLatest returns a prepared list or waits on a CompletableDeferred, and
 * its markRead records ids. The auth and price repositories are reflection proxies. A
 * StandardTestDispatcher is set as Main before each test, so nothing the view model launches runs
 * until runCurrent or advanceTimeBy. shell() builds the view model and runs its startup work at
 * once.
 */
package com.obsania.app.presentation.shell

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.domain.model.AppNotification
import com.obsania.app.domain.repository.AuthRepository
import com.obsania.app.domain.repository.NotificationRepository
import com.obsania.app.domain.repository.PriceRepository
import com.obsania.app.domain.usecase.ObserveAuthStateUseCase
import com.obsania.app.domain.usecase.ObserveGoldPriceUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class) // Robolectric: the view model's Main dispatcher is Android's
class AppShellViewModelTest {
    private val main = StandardTestDispatcher()
    private val loggedIn = MutableStateFlow(true)
    /**
     * This flow has no replay and no buffer. An emit made while nothing collects is dropped, and
     * with a collector present it suspends until that collector has taken the value.
     */
    private val live = MutableSharedFlow<AppNotification>()
    private val marked = mutableListOf<String>()
    private var fetched = emptyList<AppNotification>()
    /**
     * When this is set, fetchLatest waits on it, which lets a test hold the initial fetch open
     * across a sign-out.
     */
    private var pendingFetch: CompletableDeferred<List<AppNotification>>? = null

    private val notifications = object : NotificationRepository {
        override fun stream() = live
        override suspend fun fetchLatest() = pendingFetch?.await() ?: fetched
        override suspend fun markRead(id: String) { marked += id }
    }
    /**
     * Builds a java.lang.reflect.Proxy for interface T. Every call on it is answered from the
     * method's name alone, and its arguments are ignored.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T
    /**
     * Only isLoggedIn is answered. Any other call throws with the method name, so an unexpected
     * use of auth fails the test.
     */
    private val auth = fake<AuthRepository> { if (it == "isLoggedIn") loggedIn else error(it) }
    /**
     * Every method call on prices returns a new StateFlow holding null.
     */
    private val prices = fake<PriceRepository> { MutableStateFlow(null) }

    /**
     * at becomes createdAtEpochMs, which drives the newest-first order checked below: c(3) comes
     * before b(2), which comes before a(1).
     */
    private fun note(id: String, at: Long, read: Boolean = false) = AppNotification(id, id, "", createdAtEpochMs = at, isRead = read)

    private fun TestScope.shell(vararg feed: AppNotification): AppShellViewModel {
        // fetched must be set before construction, because the view model's initial fetch reads it
        // during the runCurrent that follows.
        fetched = feed.toList()
        return AppShellViewModel(ObserveGoldPriceUseCase(prices), ObserveAuthStateUseCase(auth), notifications)
            .also { runCurrent() }
    }

    /**
     * StandardTestDispatcher queues work instead of running it, so every test advances it
     * explicitly.
     */
    @Before fun setUp() = Dispatchers.setMain(main)
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun liveNotificationsAreNewOnlyOnceNewestFirstAndToastForSevenSeconds() = runTest(main) {
        val vm = shell(note("a", 1, read = true), note("b", 2))
        assertEquals(listOf("b", "a"), vm.items.value.map { it.id })
        // A notification already fetched is no new event: no toast, no second copy.
        live.emit(note("b", 2))
        assertNull(vm.toast.value)
        live.emit(note("c", 3))
        assertEquals(listOf("c", "b", "a"), vm.items.value.map { it.id })
        // c and b are unread and a was fetched already read, which gives 2.
        assertEquals(2, vm.unreadCount)
        advanceTimeBy(5_000)
        live.emit(note("d", 4))
        // c's timer ends while d shows; d keeps its full seven seconds.
        advanceTimeBy(3_000)
        assertEquals("d", vm.toast.value?.id)
        // c's toast started at 0 ms and d's at 5000 ms, so d's seven seconds end at 12000. The
        // clock is at 8000 here, and 4001 more reaches 12001, just past that end.
        advanceTimeBy(4_001)
        assertNull(vm.toast.value)
    }

    @Test
    fun markAllPersistsOnlyTheUnreadAndSigningOutClearsTheFeed() = runTest(main) {
        val vm = shell(note("a", 1, read = true), note("b", 2), note("c", 3))
        // b is persisted on its own first, and markAllRead then persists only c because a was
        // already read. That leaves marked as b then c.
        vm.markRead("b")
        vm.markAllRead()
        // Runs the queued persistence calls before marked is checked.
        runCurrent()
        assertEquals(listOf("b", "c"), marked)
        assertEquals(0, vm.unreadCount)
        // Opens the panel so the sign-out checks below can see it closed again.
        vm.togglePanel()
        loggedIn.value = false
        runCurrent()
        // After sign-out, a live notification must neither enter the feed nor show as a toast.
        live.emit(note("e", 5))
        assertEquals(emptyList<AppNotification>(), vm.items.value)
        assertFalse(vm.panelOpen.value)
        assertNull(vm.toast.value)
    }

    @Test
    fun aFetchAnsweringAfterSignOutLeavesTheFeedEmpty() = runTest(main) {
        // Holds the initial fetch open so that sign-out happens while it is still pending.
        pendingFetch = CompletableDeferred()
        val vm = shell()
        loggedIn.value = false
        runCurrent()
        // The fetch answers only after sign-out, so the list it returns must be dropped.
        pendingFetch!!.complete(listOf(note("a", 1)))
        runCurrent()
        assertEquals(emptyList<AppNotification>(), vm.items.value)
    }
}
