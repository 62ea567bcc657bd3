package com.obsania.app.jobs

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Job 7: the home screen of a signed-in user. */
@RunWith(AndroidJUnit4::class)
class HomeJobsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun homeShowsDashboardPricesCalculatorStoriesAndActions() {
        compose.loginWithDeposit(50_000_000)
        // Balances come from the dashboard, masked until the eye is tapped.
        compose.onNodeWithText("••••••").performScrollTo().assertIsDisplayed()
        compose.onNodeWithContentDescription("نمایش موجودی").performClick()
        compose.waitForText("${fmtIrr("50000000")} تومان")
        // Stories, the live price, market rates, the chart and the calculator's quote.
        compose.waitForText("پیشنهاد ویژه انگشتر")
        compose.waitForText("زنده")
        compose.waitForText("$")
        compose.onNodeWithText("۷ روز").performScrollTo().performClick()
        val high = StandIn.call("price/XAU/history?range=7d").asJsonObject["highIrrPerGram"].asDouble
        compose.waitForText("بیشترین: ${fmtIrr(high)}")
        compose.waitForText("مبلغ قابل پرداخت:")
        // Quick action "buy" opens trade; the shop banner opens the shop.
        compose.onNode(hasText("خرید") and hasClickAction()).performScrollTo().performClick()
        compose.waitForText("مقدار طلا (گرم)")
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("فروشگاه جواهرات").performScrollTo().performClick()
        compose.waitForText("جستجوی محصول")
    }
}
