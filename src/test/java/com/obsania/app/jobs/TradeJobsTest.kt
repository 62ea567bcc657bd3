package com.obsania.app.jobs

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.waitForText
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Job 10: buy then sell grams at the live price on the Trade screen, or buy for a toman budget; an oversized sale is refused. */
@RunWith(AndroidJUnit4::class)
class TradeJobsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    /** Types [grams]; the calculator's total after [label], in rials. */
    private fun quote(grams: String, label: String): Long {
        compose.onNodeWithText("مقدار طلا (گرم)").performTextReplacement(grams)
        compose.waitForText(label)
        val text = compose.onNodeWithText(label, substring = true).fetchSemanticsNode().config[SemanticsProperties.Text][0].text
        return text.filter { it in '۰'..'۹' }.map { it - '۰' }.joinToString("").toLong() * 10
    }

    @Test
    fun buyThenSellMovesTheStandInBalances() {
        val token = compose.loginWithDeposit(100_000_000)
        tap("خرید")
        val buy = quote("0.5", "مبلغ قابل پرداخت:")
        tap("خرید")
        compose.waitForText("انجام شد")
        val bought = StandIn.balances(token)
        assertEquals("0.5000", bought["XAU"])
        // The stand-in fills at the live price a moment later: the quote, within the ticks' drift.
        assertTrue(abs(100_000_000 - bought["IRR"]!!.toLong() - buy) < buy / 200)
        tap("فروش (واریز تومان)")
        val sell = quote("0.2", "مبلغ دریافتی:")
        tap("فروش")
        compose.waitFor { StandIn.balances(token)["XAU"] == "0.3000" }
        assertTrue(abs(StandIn.balances(token)["IRR"]!!.toLong() - bought["IRR"]!!.toLong() - sell) < sell / 200)
        // Selling more gold than is held shows the stand-in's refusal.
        quote("5", "مبلغ دریافتی:")
        tap("فروش")
        compose.waitForText("موجودی طلای شما برای این فروش کافی نیست")
        assertEquals("0.3000", StandIn.balances(token)["XAU"])
    }

    @Test
    fun tomanModeBuysTheGramsThatTheBudgetQuotes() {
        val token = compose.loginWithDeposit(100_000_000)
        tap("خرید")
        tap("ورودی مبلغ تومان")
        compose.onNodeWithText("مبلغ (تومان)").performTextReplacement("1000000")
        compose.waitForText("معادل گرم")
        tap("خرید")
        compose.waitForText("انجام شد")
        // 1,000,000 toman (10,000,000 rials) buys its quoted grams, commission included.
        val balances = StandIn.balances(token)
        assertTrue(balances["XAU"]!!.toDouble() > 0)
        assertTrue(abs(100_000_000 - balances["IRR"]!!.toLong() - 10_000_000) < 100_000)
    }
}
