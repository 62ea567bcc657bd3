/*
 * Edits a new user's profile in the UI and confirms the change on the server. It then logs out and
 * back in to check that a fresh load of the profile shows the saved values. The phone from
 * registerThroughUi is reused for the login, with the password secret123. openProfile waits for
 * the logout button on both sessions, so the screen has loaded before any field is checked.
 */
package com.obsania.app.jobs

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.registerThroughUi
import com.obsania.app.skipBiometricOfferToHome
import com.obsania.app.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Job 14: profile shows phone and names, saves edits that a fresh load shows, logs out after confirming. */
@RunWith(AndroidJUnit4::class)
class ProfileJobsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun profileEditsSaveAndLogoutReturnsToLanding() {
        val phone = compose.registerThroughUi()
        openProfile()
        compose.onNodeWithText(phone).assertExists()
        // A fresh registration carries this first name, which the edits below replace.
        compose.onNodeWithText("آزمون").assertExists()
        mapOf("نام" to "سارا", "نام خانوادگی" to "رضایی", "ایمیل" to "sara@example.com").forEach { (label, value) ->
            compose.onNodeWithText(label).performScrollTo().performTextClearance()
            compose.onNodeWithText(label).performTextInput(value)
        }
        compose.onNodeWithText("ذخیره").performScrollTo().performClick()
        compose.waitForText("ذخیره شد")
        // A separate login through StandIn reads the saved profile independently of the app's own
        // session.
        val me = StandIn.call("users/me", StandIn.login(phone)).asJsonObject
        assertEquals("سارا رضایی sara@example.com", "${me["firstName"].asString} ${me["lastName"].asString} ${me["email"].asString}")

        compose.onNodeWithText("خروج از حساب").performScrollTo().performClick()
        compose.onNodeWithText("بله، خروج").performClick()
        compose.waitForText("خرید و فروش آنلاین طلا با قیمت لحظه‌ای")

        // Index 0 and onLast separate two nodes with the same login text: the landing screen's
        // button and the submit button on the form.
        compose.onAllNodesWithText("ورود")[0].performClick()
        compose.onNodeWithText("شماره موبایل").performTextInput(phone)
        compose.onNodeWithText("رمز عبور").performTextInput("secret123")
        compose.onAllNodesWithText("ورود").onLast().performClick()
        compose.skipBiometricOfferToHome()
        openProfile()
        compose.onNodeWithText("سارا رضایی").assertExists()
        compose.onNodeWithText("sara@example.com").assertExists()
    }

    private fun openProfile() {
        // onLast takes the last of the nodes with the profile label, since the label can appear
        // more than once.
        compose.onAllNodesWithText("پروفایل").onLast().performClick()
        compose.waitForText("خروج از حساب")
    }
}
