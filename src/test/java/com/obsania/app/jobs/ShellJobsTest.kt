package com.obsania.app.jobs

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Job 8: header price and bottom navigation; signed out (the locked session), the tabs ask to log in. */
@RunWith(AndroidJUnit4::class)
class ShellJobsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun tickerBottomNavAndLoginGuard() {
        compose.loginWithDeposit(fingerprint = true)
        // On the wallet tab the header ticker is the only priced text. (The bell: NotificationJobsTest.)
        compose.onNodeWithText("کیف پول").performClick()
        compose.waitForText("واریز و هدایت به درگاه")
        compose.waitUntil(20_000) {
            compose.onAllNodes(SemanticsMatcher("a toman price") { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("[۰-۹٬]+ تومان").matches(it.text) }
            }).fetchSemanticsNodes().isNotEmpty()
        }
        // Leaving the app locks the session, which counts as signed out: the shell guards its tabs.
        compose.onNodeWithText("خانه").performClick()
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        compose.waitForText("اپ قفل شده است")
        compose.onAllNodesWithText("کیف پول").onLast().performClick()
        compose.waitForText("برای دسترسی به کیف پول ابتدا وارد شوید.")
        compose.onNodeWithText("ورود").performClick()
        compose.waitForText("ورود به حساب")
    }
}
