package com.obsania.app.jobs

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.registerThroughUi
import com.obsania.app.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 13: every row of the services menu opens its screen. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a phone tall enough for the menu's unscrolled column
class ServicesJobsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun everyRowOpensItsScreen() {
        compose.registerThroughUi()
        // Each row, by its subtitle, and a text of the screen it opens.
        listOf(
            "معامله OTC" to "مقدار طلا (گرم)",
            "گردنبند، دستبند، انگشتر" to "جستجوی محصول",
            "آخرین اخبار بازار جهانی" to "جستجوی مطلب",
            "ارتباط با تیم پشتیبانی" to "تیکت جدید",
            "واریز و برداشت" to "گردش حساب",
            "معاملات و خریدها" to "خریدها",
            "اطلاعات کاربری" to "خروج از حساب",
        ).forEach { (row, screen) ->
            // Back from a tab (wallet, history, profile) lands on home, as tabs replace each other.
            if (compose.onAllNodesWithText("اطلاعات کاربری").fetchSemanticsNodes().isEmpty()) {
                compose.onNodeWithText("خدمات").performClick()
            }
            compose.onNodeWithText(row).performClick()
            compose.waitForText(screen)
            compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        }
    }
}
