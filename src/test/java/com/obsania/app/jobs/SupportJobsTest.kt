/*
 * Drives the support-ticket flow through MainActivity's screens while checking what the backend
 * holds for the same user through StandIn calls made with that user's token. A blank subject is
 * tried first and must create nothing, then a full ticket is sent, found in the list, opened and
 * answered. Each UI step waits for its screen's text before the next tap, and the final backend
 * check polls, because the reply reaches the backend only after the send completes.
 */
package com.obsania.app.jobs

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.registerThroughUi
import com.obsania.app.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Job 21: support tickets: a blank subject sends nothing; create, list, open and reply. A phone-sized
 * screen, so the services menu (which does not scroll) shows its support row.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h780dp")
class SupportJobsTest {
    /**
     * Order 0 makes this the outer rule, so whatever it sets up is in place before the activity
     * below launches and is kept until after the activity closes.
     */
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun ticketIsCreatedListedOpenedAndAnswered() {
        // The value registerThroughUi returns is used as the phone for StandIn.login with its
        // default password, giving a token for reading this user's tickets straight from the
        // backend.
        val token = StandIn.login(compose.registerThroughUi())
        compose.onNodeWithText("خدمات").performClick()
        compose.onNodeWithText("پشتیبانی و تیکت").performClick()
        // The empty-list text must be on screen, so the account starts with no tickets and the
        // later single() count is only this test's ticket.
        compose.waitForText("هنوز تیکتی ثبت نشده")
        compose.onNodeWithText("تیکت جدید").performClick()
        compose.onNodeWithText("شرح مشکل").performTextInput("واریز من ثبت نشده است")
        compose.onNodeWithText("ارسال").performClick()
        compose.waitForIdle()
        // waitForIdle lets any request started by the tap finish first, so a count of zero shows
        // that the blank subject sent nothing.
        assertEquals(0, StandIn.call("tickets", token).asJsonArray.size())

        compose.onNodeWithText("موضوع").performTextInput("مشکل واریز")
        // The category field is found by its prefilled text "general", cleared, and then typed
        // into through its label, so the ticket is sent with the category "wallet".
        compose.onNodeWithText("general").performTextClearance()
        compose.onNodeWithText("دسته‌بندی").performTextInput("wallet")
        compose.onNodeWithText("ارسال").performClick()
        compose.waitForText("نمایش تیکت‌ها")
        compose.onNodeWithText("نمایش تیکت‌ها").performClick()
        compose.waitForText("مشکل واریز")
        compose.onNodeWithText("مشکل واریز").performClick()
        compose.waitForText("واریز من ثبت نشده است")
        compose.onNodeWithText("پاسخ خود را بنویسید...").performTextInput("پیگیری می‌کنم")
        // The reply's send control is found by its content description rather than its text.
        compose.onNodeWithContentDescription("ارسال").performClick()
        compose.waitForText("پیگیری می‌کنم")

        // single() throws unless there is exactly one ticket, which also confirms that the
        // blank-subject attempt created none.
        val ticket = StandIn.call("tickets", token).asJsonArray.single().asJsonObject
        // A lambda, so each call fetches the ticket again and waitFor can poll until the reply is
        // stored.
        val detail = { StandIn.call("tickets/${ticket["id"].asString}", token).asJsonObject }
        assertEquals("wallet", detail()["category"].asString)
        // The reply's text shows in its field at once; the stand-in holds it once the send is answered.
        compose.waitFor { detail()["messages"].asJsonArray.size() == 2 }
    }
}
