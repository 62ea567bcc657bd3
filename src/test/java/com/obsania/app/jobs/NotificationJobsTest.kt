/*
 * Exercises the open notification list. A deposit made through StandIn must reach the app over the
 * event stream, and marking items read in the UI must show up on the server. readFlags maps the
 * server's list from title to read flag, so each UI step can be checked against stored state. A
 * user logged in with a zero deposit starts with one unread welcome notification.
 */
package com.obsania.app.jobs

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.waitForText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Job 9: the bell's list, a live notification over the event stream, mark one and mark all read. */
@RunWith(AndroidJUnit4::class)
class NotificationJobsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Titles are keys, so if two notifications shared a title, associate would keep only the last
     * one's flag.
     */
    private fun readFlags(token: String) = StandIn.call("notifications", token).asJsonArray
        .associate { it.asJsonObject["title"].asString to it.asJsonObject["read"].asBoolean }

    @Test
    fun liveNotificationArrivesAndIsMarkedRead() {
        val token = compose.loginWithDeposit(0)
        compose.onNodeWithContentDescription("اعلان‌ها").performClick()
        compose.waitForText("1 پیام خوانده‌نشده")
        // This interaction is only resolved when fetched, so the welcome row's position is read
        // after the new notification has arrived.
        val welcome = compose.onNodeWithText("خوش آمدید", substring = true)
        // A deposit on the stand-in arrives over the event stream: a toast, and the head of the open list.
        StandIn.deposit(token, 20_000_000)
        // Two matches are expected: the toast and the new row in the list.
        compose.waitUntil(20_000) {
            compose.onAllNodesWithText("مبلغ 20000000 ریال به کیف پول شما واریز شد.", substring = true)
                .fetchSemanticsNodes().size == 2
        }
        compose.waitForText("2 پیام خوانده‌نشده")
        val first = welcome.fetchSemanticsNode()
        // The deposit row must share the welcome row's root and sit above it, which places it at
        // the head of the open list rather than only in a separate window.
        assertTrue(compose.onAllNodesWithText("واریز به کیف پول", substring = true).fetchSemanticsNodes()
            .any { it.root == first.root && it.boundsInRoot.top < first.boundsInRoot.top })
        // Mark one read, then all.
        welcome.performClick()
        compose.waitForText("1 پیام خوانده‌نشده")
        // The UI count changes first, and the server's flag is polled until it agrees.
        compose.waitFor { readFlags(token)["خوش آمدید"] == true }
        compose.onNodeWithText("خواندن همه").performClick()
        compose.waitForText("همه خوانده شده")
        compose.waitFor { readFlags(token).values.all { it } }
    }
}
