/*
 * Checks that the history screen reflects work done directly on the backend. A registered user is
 * funded, makes two gold buys and one shop purchase through StandIn calls, and only then opens
 * history in the UI. The expected counts of two trades and one purchase follow from those three
 * calls.
 */
package com.obsania.app.jobs

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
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

/** Job 12: history shows the trade and shop counts and the purchases. */
@RunWith(AndroidJUnit4::class)
class HistoryJobsTest {
    /**
     * Order 0 makes the backend rule the outer one, so it is in place before the compose rule at
     * order 1 launches MainActivity.
     */
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun historyShowsCountsAndPurchases() {
        val token = StandIn.login(compose.registerThroughUi())
        // The deposit only needs to cover both buys and one product; no exact cost is asserted.
        StandIn.deposit(token, 2_000_000_000)
        StandIn.call("trade/buy", token, """{"amountGrams":"1"}""")
        StandIn.call("trade/buy", token, """{"amountGrams":"2"}""")
        val product = StandIn.stockedProduct()
        StandIn.call("shop/products/${product["id"].asString}/buy", token, """{"quantity":1}""")

        // Index 0 takes the first node with the history label, since the label may appear more
        // than once.
        compose.onAllNodesWithText("تاریخچه")[0].performClick()
        compose.waitForText("خریدهای فروشگاه")
        compose.onNodeWithText(product["nameFa"].asString).assertExists()
        compose.onNodeWithText("تعداد: 1").assertExists()
        // The two count nodes are told apart by the heading beside them: 2 next to the trades
        // heading and 1 next to the shop purchases heading.
        compose.onNode(hasText("2") and hasAnySibling(hasText("معاملات طلا"))).assertExists()
        compose.onNode(hasText("1") and hasAnySibling(hasText("خریدهای فروشگاه"))).assertExists()
    }
}
