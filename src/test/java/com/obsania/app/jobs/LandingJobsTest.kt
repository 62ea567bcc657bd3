package com.obsania.app.jobs

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.obsania.app.AppRule
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.waitForText
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs 2 and 3: the guest landing screen and the links of its stories. */
@RunWith(AndroidJUnit4::class)
class LandingJobsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun landingShowsLivePriceChartCalculatorAndStories() {
        compose.waitForText("زنده")
        // Chart: 24h first, then the one-year range from the stand-in's price history.
        compose.waitForText("کمترین:")
        val low24h = compose.texts().first { it.startsWith("کمترین:") }
        compose.onNodeWithText("۱ سال").performScrollTo().performClick()
        compose.waitUntil(20_000) { compose.texts().first { it.startsWith("کمترین:") } != low24h }
        val yearLow = JsonParser.parseString(get("http://127.0.0.1:3012/api/v1/price/XAU/history?range=1y"))
            .asJsonObject["lowIrrPerGram"].asDouble
        assertEquals("کمترین: ${fmtIrr(yearLow)}", compose.texts().first { it.startsWith("کمترین:") })

        // Stories row and its viewer.
        compose.openStory("فروشگاه طلا")
        assertEquals(2, compose.onAllNodesWithText("فروشگاه طلا").fetchSemanticsNodes().size)
        compose.onNodeWithText("✕").performClick()
        compose.mainClock.autoAdvance = true
        compose.waitUntil(5_000) { compose.onAllNodesWithText("مشاهده پیشنهاد").fetchSemanticsNodes().isEmpty() }

        // Calculator: 2 grams bought, with the stand-in's 0.5% commission added.
        compose.onNodeWithText("مقدار (گرم)").performScrollTo().performTextReplacement("2")
        var t = compose.texts()
        assertTrue(t.contains("کارمزد (0.5٪)"))
        val buyUnit = t.num("قیمت هر گرم")
        assertEquals(2 * buyUnit, t.num("جمع معامله"), 2.0)
        assertEquals(t.num("جمع معامله") + t.num("کارمزد"), t.num("مبلغ قابل پرداخت"), 2.0)
        // Selling prices at the bid and deducts the commission.
        compose.onNodeWithText("فروش (واریز تومان)").performClick()
        t = compose.texts()
        assertTrue(t.num("قیمت هر گرم") < buyUnit)
        assertEquals(t.num("جمع معامله") - t.num("کارمزد"), t.num("مبلغ دریافتی"), 2.0)
        // A toman amount becomes grams whose net payout is that amount.
        compose.onNodeWithText("ورودی مبلغ تومان").performClick()
        compose.onNodeWithText("مبلغ (تومان)").performTextReplacement("1000000")
        t = compose.texts()
        assertEquals(1_000_000.0, t.num("مبلغ دریافتی"), 2.0)
        assertEquals(t.num("جمع معامله"), t.num("معادل گرم") * t.num("قیمت هر گرم"), 1_000.0)
    }

    @Test
    fun storyLinksOpenTheirScreens() {
        listOf(
            "پیشنهاد ویژه انگشتر" to "کد: RG-101",
            "فروشگاه طلا" to "جستجوی محصول",
            "طلای دیجیتال چیست؟" to "طلای دیجیتال روشی برای خرید و فروش طلا",
            "مجله اوبسانیا" to "جستجوی مطلب",
        ).forEach { (story, screen) ->
            compose.openStory(story)
            compose.onNodeWithText("مشاهده پیشنهاد").performClick()
            compose.mainClock.autoAdvance = true
            // The product by its SKU, the shop's search, the post by its text, the blog's search.
            compose.waitForText(screen)
            compose.onAllNodesWithText("‹").onFirst().performClick()
        }
    }
}

/** Opens the viewer on [title] from the stories row; the test clock stands still so the story stays. */
private fun AppRule.openStory(title: String) {
    waitForText(title)
    onNodeWithText("استوری‌ها").performScrollTo()
    onNodeWithText(title).performScrollTo()
    waitForIdle()
    mainClock.autoAdvance = false
    onNodeWithText(title).performClick()
    mainClock.advanceTimeBy(200)
    onNodeWithText("مشاهده پیشنهاد").assertExists()
}

private fun AppRule.texts(): List<String> =
    onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { n -> n.config[SemanticsProperties.Text].map { it.text } }

/** The number of the quote row [label] (the next text), or of the "label: value" line. */
private fun List<String>.num(label: String): Double {
    val i = indexOfFirst { it.startsWith(label) }
    val s = if (this[i].contains(':')) this[i].substringAfter(':') else this[i + 1]
    return s.map { if (it in '۰'..'۹') '0' + (it - '۰') else if (it == '٫') '.' else it }.filter { it.isDigit() || it == '.' }.joinToString("").toDouble()
}

private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
