/*
 * Covers the shop list, product detail with buying, and the invoice screen. showsOnly,
 * openShopFromLanding and openProduct are shared steps that each wait for a text of the screen
 * they reach, so they can be chained safely. Stock, purchases and balances are checked against the
 * server through StandIn. The invoice screen has no route, so it is set as the activity's content
 * and given its order id through the activity's intent.
 */
package com.obsania.app.jobs

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.data.local.TokenStore
import com.obsania.app.presentation.MainActivity
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.presentation.screens.shop.ShopInvoiceScreen
import com.obsania.app.presentation.theme.ObsaNiaTheme
import com.obsania.app.registerThroughUi
import com.obsania.app.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs 16-18: shop list, product detail and buying, and the invoice screen (no route) of a shop order. */
@RunWith(AndroidJUnit4::class)
class ShopJobsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Waits up to 20 seconds until one text is present and the other is absent, so a filter is
     * shown to hide items as well as show them.
     */
    private fun showsOnly(shown: String, hidden: String) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty() &&
            compose.onAllNodesWithText(hidden).fetchSemanticsNodes().isEmpty()
    }

    private fun openShopFromLanding() {
        compose.waitForText("فروشگاه جواهرات")
        compose.onNodeWithText("فروشگاه جواهرات").performScrollTo().performClick()
        compose.waitForText("جستجوی محصول")
    }

    /** Searches the product's name and opens it once it is the only row of the list. */
    private fun openProduct(name: String) {
        compose.onNodeWithText("جستجوی محصول").performTextInput(name)
        // Product rows are clickable nodes whose text contains the weight suffix. Waiting until
        // exactly one exists means the search has narrowed the list to the product.
        val rows = hasText(" گرم", substring = true) and hasClickAction()
        compose.waitUntil(20_000) { compose.onAllNodes(rows).fetchSemanticsNodes().size == 1 }
        // Adding hasText(name) selects the row even when the name also appears elsewhere, such as
        // in the search field.
        compose.onNode(rows and hasText(name)).performClick()
        compose.waitForText("موجودی")
    }

    @Test
    fun shopListSearchesFiltersAndPages() {
        openShopFromLanding()
        // Going next and back again must return to page 1, which needs the list to have at least
        // two pages.
        compose.waitForText("صفحه 1 از")
        compose.onNodeWithText("بعدی").performClick()
        compose.waitForText("صفحه 2 از")
        compose.onNodeWithText("قبلی").performClick()
        compose.waitForText("صفحه 1 از")

        // A name search keeps the matching pendant and drops the ring. The category filter below
        // then does the reverse.
        compose.onNodeWithText("جستجوی محصول").performTextInput("قلب")
        showsOnly("آویز طلای قلب", "حلقه ازدواج ساده")
        compose.onNodeWithText("قلب").performTextClearance()
        compose.waitForText("حلقه ازدواج ساده")
        compose.onNodeWithText("انگشتر").performClick()
        showsOnly("حلقه ازدواج ساده", "آویز طلای قلب")
    }

    @Test
    fun detailBoundsQuantityAsksGuestToLogInAndBuys() {
        // A guest: the preferences may still hold the token of an earlier test in this JVM.
        runBlocking { TokenStore(ApplicationProvider.getApplicationContext()).clear() }
        val product = StandIn.stockedProduct()
        // The stock comes from the server, so the quantity bounds are checked against the real
        // count.
        val (id, name, stock) = Triple(product["id"].asString, product["nameFa"].asString, product["stock"].asInt)
        openShopFromLanding()
        openProduct(name)
        // Starting from 1, pressing plus stock times must stop at stock. With stock 5, the last
        // press shows the cap holds at 5. Pressing minus as often must stop at 1.
        repeat(stock) { compose.onNodeWithText("+").performScrollTo().performClick() }
        compose.onNodeWithText("$stock").assertExists()
        repeat(stock) { compose.onNodeWithText("−").performScrollTo().performClick() }
        compose.onNodeWithText("1").assertExists()
        // As a guest, the buy button carries the login-required label and opens a prompt instead
        // of buying.
        compose.onNodeWithText("خرید با قیمت روز (نیاز به ورود)").performScrollTo().performClick()
        compose.waitForText("برای خرید این محصول ابتدا وارد حساب کاربری شوید.")
        compose.onAllNodesWithText("ثبت‌نام").onLast().performClick()

        // The funds are added on the server after registration, so the signed-in user can afford
        // the purchase.
        val token = StandIn.login(compose.registerThroughUi())
        StandIn.deposit(token, 5_000_000_000)
        compose.onNodeWithText("خدمات").performClick()
        compose.onNodeWithText("فروشگاه جواهرات").performClick()
        openProduct(name)
        // One plus press raises the quantity from 1 to 2, so stock drops by two. With stock 5, the
        // detail then shows 3.
        compose.onNodeWithText("+").performScrollTo().performClick()
        compose.onNodeWithText("خرید با قیمت روز").performScrollTo().performClick()
        compose.waitForText("خرید با موفقیت انجام شد")
        compose.waitForText("${stock - 2} عدد")
        assertEquals(stock - 2, StandIn.stock(id))
        // The newest purchase comes first in the dashboard list. Its total is the only charge, so
        // the IRR balance should equal the deposit minus that total.
        val purchase = StandIn.call("dashboard", token).asJsonObject["purchases"].asJsonArray[0].asJsonObject
        assertEquals("تعداد: 2", purchase["subtitle"].asString)
        assertEquals(5_000_000_000 - purchase["totalIrr"].asLong, StandIn.balances(token)["IRR"]!!.toLong())
    }

    @Test
    fun invoiceOfShopOrderShowsItsLines() {
        val phone = compose.registerThroughUi()
        val token = StandIn.login(phone)
        StandIn.deposit(token, 5_000_000_000)
        val order = StandIn.call("shop/products/${StandIn.stockedProduct()["id"].asString}/buy", token, """{"quantity":1}""").asJsonObject
        // The invoice is fetched through StandIn and supplies every value the screen is expected
        // to show.
        val invoice = StandIn.call("shop/orders/${order["orderId"].asString}/invoice", token).asJsonObject
        compose.runOnUiThread {
            // The order id is put on the activity's intent before the content is replaced, because
            // the screen receives no other order id.
            compose.activity.intent.putExtra("orderId", order["orderId"].asString)
            compose.activity.setContent { ObsaNiaTheme { ShopInvoiceScreen(onBack = {}) } }
        }
        compose.waitForText(invoice["invoiceNumber"].asString)
        listOf("پرداخت‌شده", "آزمون", phone, invoice["product"].asJsonObject["nameFa"].asString).forEach {
            compose.onNodeWithText(it).assertExists()
        }
        listOf("goldPartIrr", "makingFeeIrr", "totalIrr").forEach {
            // performScrollTo fails when no node has the text, so each loop step asserts that the
            // amount, formatted by fmtIrr with the toman suffix, is present.
            compose.onNodeWithText(fmtIrr(invoice[it].asString) + " تومان").performScrollTo()
        }
    }
}
