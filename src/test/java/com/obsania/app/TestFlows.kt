package com.obsania.app

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.obsania.app.presentation.MainActivity

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

fun AppRule.waitForText(text: String, timeout: Long = 20_000) =
    waitUntil(timeout) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

fun newPhone() = "0912" + (1_000_000..9_999_999).random()

/** Registers [phone] from the landing screen through the login screen's register tab, up to home. */
fun AppRule.registerThroughUi(phone: String = newPhone(), password: String = "secret123"): String {
    waitForText("ثبت‌نام")
    onAllNodesWithText("ثبت‌نام")[0].performClick()
    onNodeWithText("شماره موبایل").performTextInput(phone)
    onNodeWithText("رمز عبور").performTextInput(password)
    onNodeWithText("نام").performTextInput("آزمون")
    onAllNodesWithText("ثبت‌نام").onLast().performClick()
    skipBiometricOfferToHome()
    return phone
}

/** After a login: declines the fingerprint offer (Robolectric's sensor is available) and waits for home. */
fun AppRule.skipBiometricOfferToHome() {
    waitForText("رد شدن")
    onNodeWithText("رد شدن").performClick()
    waitForText("کیف پول")
}
