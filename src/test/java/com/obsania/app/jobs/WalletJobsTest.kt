/*
 * Checks the wallet screen against the backend for a user who already holds gold, then follows a
 * gateway deposit out of the app. The gold is bought through StandIn before login, so the balances
 * and the ledger entry are there when the wallet first loads. Robolectric's application shadow
 * captures the ACTION_VIEW intent instead of opening it, and the test fetches that URL itself to
 * read the unpaid page. Started activities are consumed one at a time from the shadow's queue, so
 * the final null check sees only launches made after the first one.
 */
package com.obsania.app.jobs

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.waitForText
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 11: wallet balances and ledger after a trade; a gateway deposit opens the gateway and stays unpaid. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h800dp") // a phone tall enough for the wallet's unscrolled column
class WalletJobsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun balancesLedgerAndGatewayDeposit() {
        // The setup lambda buys 0.25 g with the new user's token before the login screen is used,
        // so the wallet opens with gold and a matching ledger line.
        val token = compose.loginWithDeposit(100_000_000) { StandIn.call("trade/buy", it, """{"amountGrams":"0.25"}""") }
        // Read after the buy, so this is the rial balance left once the purchase was paid; it is
        // compared again after the gateway deposit to show that the deposit changed nothing.
        val irr = StandIn.balances(token)["IRR"]!!
        compose.onNodeWithText("کیف پول").performClick()
        // The balance toggle is located by content description, so this polls for its node
        // directly instead of using waitForText.
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("نمایش موجودی").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("نمایش موجودی").performClick()
        // The expected text is built with the app's own fmtIrr from the backend's balance string,
        // so it matches the screen whatever the number is.
        compose.waitForText("${fmtIrr(irr)} تومان")
        compose.waitForText("0.2500 گرم طلا")
        compose.waitForText("خرید 0.25 گرم طلا")
        // The gateway deposit opens the gateway's page; nothing is paid there, so the balance stays.
        val app = shadowOf(compose.activity.application)
        compose.onNodeWithText("واریز و هدایت به درگاه").performClick()
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity below then removes
        // it.
        compose.waitFor { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val page = OkHttpClient().newCall(Request.Builder().url(intent.dataString!!).build()).execute().body!!.string()
        // The form's prefilled amount of 10000000 toman becomes 100000000 rials on the gateway
        // page, which must also show the unpaid state.
        assertTrue(page.contains("100000000 ریال") && page.contains("در انتظار پرداخت"))
        assertEquals(irr, StandIn.balances(token)["IRR"])
        // A non-numeric amount sends nothing.
        compose.onNodeWithText("10000000").performTextReplacement("ده میلیون")
        compose.onNodeWithText("واریز و هدایت به درگاه").performClick()
        compose.waitForIdle()
        // The first intent was already taken off the queue, so null here means the non-numeric
        // amount started no new activity.
        assertNull(app.nextStartedActivity)
    }
}
