/*
 * Runs the register, login and fingerprint-lock flows end to end against the local backend.
 * StandIn prepares users and reads data straight from the server. loginThroughUi and the shared
 * helpers drive the UI. restart sends the activity through a stop and back to resumed.
 * passFingerprint answers the prompt through Robolectric's biometric prompt shadow, since these
 * tests have no real sensor.
 */
package com.obsania.app.jobs

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.AppRule
import com.obsania.app.BackendRule
import com.obsania.app.data.local.TokenStore
import com.obsania.app.newPhone
import com.obsania.app.registerThroughUi
import com.obsania.app.presentation.MainActivity
import com.obsania.app.skipBiometricOfferToHome
import com.obsania.app.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowBiometricPrompt

/** Jobs 4, 5 and 6: register, login and the fingerprint lock. */
@RunWith(AndroidJUnit4::class)
class AuthJobsTest {
    /**
     * The backend must be up before MainActivity launches.
     */
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun registerReachesHome() {
        // Registers a new random number and stops at home after declining the fingerprint offer.
        compose.registerThroughUi()
        compose.onNodeWithText("خانه").assertIsDisplayed()
    }

    @Test
    fun registerSendsTheNormalizedPhone() {
        // The expected local form, 0912 followed by seven digits.
        val phone = newPhone()
        compose.waitForText("ثبت‌نام")
        compose.onAllNodesWithText("ثبت‌نام")[0].performClick()
        // +98 and Persian digits, with spaces, as a user may type it.
        compose.onNodeWithText("شماره موبایل").performTextInput("+۹۸ " + phone.drop(1).map { '۰' + (it - '0') }.joinToString(""))
        compose.onNodeWithText("رمز عبور").performTextInput("secret123")
        compose.onNodeWithText("نام").performTextInput("آزمون")
        compose.onAllNodesWithText("ثبت‌نام").onLast().performClick()
        compose.waitForText("رد شدن")
        // While the fingerprint offer is shown, the local-form number must appear on screen.
        compose.onNodeWithText(phone).assertExists()
        compose.skipBiometricOfferToHome()
        // Logs in with the local form and reads users/me, which shows the server stored the
        // normalized number.
        assertEquals(phone, StandIn.call("users/me", StandIn.login(phone)).asJsonObject["phone"].asString)
    }

    @Test
    fun loginShowsWrongPasswordInlineThenLogsIn() {
        val phone = newPhone()
        // The user exists before the UI runs, so only the login path is exercised.
        StandIn.register(phone)
        // Logs in with the +98 form and a wrong password.
        compose.loginThroughUi("+98" + phone.drop(1), "wrong-pass")
        compose.waitForText("شماره موبایل یا رمز عبور اشتباه است")
        // The error appears inline and the login screen stays open.
        compose.onNodeWithText("ورود به حساب").assertIsDisplayed()
        // Replaces the wrong password rather than appending to it.
        compose.onNodeWithText("رمز عبور").performTextReplacement("secret123")
        // onLast picks the submit button, because the tab and the button share the login label.
        compose.onAllNodesWithText("ورود").onLast().performClick()
        compose.skipBiometricOfferToHome()
    }

    @Test
    fun biometricLocksOnStopUnlocksAndProfileTurnsItOff() {
        val phone = newPhone()
        StandIn.register(phone)
        compose.loginThroughUi(phone, "secret123")
        // Accepts the fingerprint offer ("activation") instead of skipping it.
        compose.waitForText("فعال‌سازی")
        compose.onNodeWithText("فعال‌سازی").performClick()
        passFingerprint()
        compose.waitForText("کیف پول")
        // A stop with biometrics on locks the app, so the lock text must appear.
        restart()
        compose.waitForText("اپ قفل شده است")
        passFingerprint()
        // Waits until the lock screen is gone after the fingerprint passes.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("اپ قفل شده است").fetchSemanticsNodes().isEmpty() }

        compose.onNodeWithText("پروفایل").performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        // The single toggle on the profile screen must be on. Clicking it turns biometrics off.
        compose.onNode(isToggleable()).performScrollTo().assertIsOn().performClick()
        // Retries the assertion until recomposition shows the switch off, since assertIsOff throws
        // before that.
        compose.waitUntil(20_000) { runCatching { compose.onNode(isToggleable()).assertIsOff() }.isSuccess }
        // Off in the stored choice, so the next stop leaves the session open.
        restart()
        // Reads the stored choice directly to confirm it was saved as off.
        assertFalse(runBlocking { TokenStore(compose.activity).isBiometricEnabled() })
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("اپ قفل شده است").fetchSemanticsNodes().isEmpty())
    }

    /** The app goes to the background and comes back. */
    private fun restart() {
        // Going down to CREATED takes the activity through onStop. RESUMED then brings it back.
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    /** The sensor (Robolectric's biometric prompt shadow) accepts the finger. */
    private fun passFingerprint() {
        // Waits for the app to open a prompt before succeeding it. Authenticating earlier would
        // have no session to act on.
        compose.waitUntil(20_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    }
}

/**
 * Opens the login tab from the landing screen, fills both fields and submits.
 */
private fun AppRule.loginThroughUi(phone: String, password: String) {
    waitForText("ورود")
    // The first match is the landing screen's login button.
    onAllNodesWithText("ورود")[0].performClick()
    onNodeWithText("شماره موبایل").performTextInput(phone)
    onNodeWithText("رمز عبور").performTextInput(password)
    onAllNodesWithText("ورود").onLast().performClick()
}
