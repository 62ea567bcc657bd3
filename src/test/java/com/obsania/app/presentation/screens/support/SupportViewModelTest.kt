/*
 * Checks that SupportViewModel shows only the most recent ticket selection. The fake
 * TicketRepository parks each get call on a CompletableDeferred stored by id, so the test decides
 * the order in which the two loads answer. Here the later selection answers first and the earlier
 * one last, and the main looper is drained before uiState is read.
 */
package com.obsania.app.presentation.screens.support

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.domain.model.TicketDetail
import com.obsania.app.domain.model.TicketSummary
import com.obsania.app.domain.repository.TicketRepository
import com.obsania.app.presentation.error.ServiceErrorNotifier
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SupportViewModelTest {
    @Test
    fun theFirstTicketAnsweringLastIsNotShownUnderTheSecond() {
        val answers = mutableMapOf<String, CompletableDeferred<TicketDetail>>()
        val tickets = object : TicketRepository {
            override suspend fun list() = emptyList<TicketSummary>()
            // get suspends until the test completes the deferred recorded under this id. A second
            // call with the same id would replace the earlier entry.
            override suspend fun get(id: String) = CompletableDeferred<TicketDetail>().also { answers[id] = it }.await()
            override suspend fun create(subject: String, category: String, body: String) = error("unused")
            override suspend fun reply(id: String, body: String) = error("unused")
        }
        val vm = SupportViewModel(tickets, ServiceErrorNotifier())
        vm.selectTicket("a")
        vm.selectTicket("b")
        answers.getValue("b").complete(TicketDetail("b", "دوم", "general", "open", emptyList()))
        // Completing "a" after "b" is the race under test: if the stale load still wrote its
        // result, detail would end up as "a".
        answers.getValue("a").complete(TicketDetail("a", "اول", "general", "open", emptyList()))
        // Robolectric queues main-thread work, so idling the main looper runs whatever the two
        // completions resumed before the assertions read the state.
        shadowOf(Looper.getMainLooper()).idle()
        with(vm.uiState.value) {
            assertEquals("b", selectedId)
            assertEquals("b", detail?.id)
            assertEquals(false, isDetailLoading)
        }
    }
}
