/*
 * Runs the shop's two view models against an in-memory ShopRepository. ShopDetailViewModel keeps
 * the quantity between 1 and the product's stock, reloads after a purchase and sends a guest to
 * login without buying. ShopViewModel asks the repository for pages only within 1..totalPages and
 * restarts at page 1 on a new category. The last test parks each list request on a deferred by
 * category and completes them out of order, so only the latest request may set the shown items.
 */
package com.obsania.app.presentation.screens.shop

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.domain.model.ShopInvoice
import com.obsania.app.domain.model.ShopProduct
import com.obsania.app.domain.model.ShopProductPage
import com.obsania.app.domain.repository.ShopRepository
import com.obsania.app.domain.usecase.BuyShopProductUseCase
import com.obsania.app.domain.usecase.GetShopProductUseCase
import com.obsania.app.domain.usecase.GetShopProductsUseCase
import com.obsania.app.presentation.error.ServiceErrorNotifier
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Quantity bounds of the product detail and the page bounds of the shop list, on a fake shop. */
@RunWith(AndroidJUnit4::class)
class ShopViewModelsTest {
    /**
     * stock is a var, so buyProduct lowers it and the next getProduct reports what is left.
     */
    private class FakeShop(var stock: Int, val totalPages: Int = 2) : ShopRepository {
        /**
         * Each list request is logged as its page and category, in call order.
         */
        val pagesAsked = mutableListOf<Pair<Int, String?>>()
        val bought = mutableListOf<Int>()
        override suspend fun getProducts(page: Int, limit: Int, category: String?, query: String?): ShopProductPage {
            pagesAsked += page to category
            // totalPages comes from the constructor, 2 by default, and bounds nextPage.
            return ShopProductPage(emptyList(), 20, page, limit, totalPages)
        }
        override suspend fun getProduct(productId: String) =
            ShopProduct(id = productId, nameFa = "انگشتر", sku = "RG", imageUrl = null, totalIrr = "1000", stock = stock)
        override suspend fun buyProduct(productId: String, quantity: Int) { bought += quantity; stock -= quantity }
        override suspend fun getInvoice(orderId: String): ShopInvoice = error("unused")
    }

    /**
     * The "productId" entry is what the detail view model loads.
     */
    private fun detail(shop: FakeShop) = ShopDetailViewModel(
        SavedStateHandle(mapOf("productId" to "p-1")), GetShopProductUseCase(shop), BuyShopProductUseCase(shop), ServiceErrorNotifier()
    )

    @Test
    fun quantityStaysWithinOneToStock() {
        val shop = FakeShop(stock = 3)
        val vm = detail(shop)
        // 5 is above the stock of 3 and is held at 3; 0 below is raised to 1.
        vm.setQuantity(5)
        assertEquals(3, vm.uiState.value.quantity)
        vm.setQuantity(0)
        assertEquals(1, vm.uiState.value.quantity)
        vm.setQuantity(3)
        // The first argument is called only for a guest; here it would throw, so the test fails if
        // a logged-in buy is sent to login.
        vm.buy({ error("logged in") }, isLoggedIn = true)
        // stock fell to 0 after buying 3: the reload keeps the quantity at 1, and no more than 1 is allowed
        assertEquals(listOf(3), shop.bought)
        assertEquals(1, vm.uiState.value.quantity)
        vm.setQuantity(2)
        assertEquals(1, vm.uiState.value.quantity)
    }

    @Test
    fun guestBuyAsksToLogInAndBuysNothing() {
        val shop = FakeShop(stock = 3)
        var asked = false
        detail(shop).buy({ asked = true }, isLoggedIn = false)
        assertEquals(true, asked)
        // Nothing reached buyProduct.
        assertEquals(emptyList<Int>(), shop.bought)
    }

    @Test
    fun pagesStayWithinOneToTotalPagesAndCategoryRestartsAtOne() {
        val shop = FakeShop(stock = 1)
        val vm = ShopViewModel(GetShopProductsUseCase(shop), ServiceErrorNotifier())
        // Trace: the first load asks page 1; prevPage on page 1 asks nothing, nextPage asks 2, the
        // second nextPage at the last page asks nothing, prevPage asks 1, and the category asks 1
        // again.
        vm.prevPage()
        vm.nextPage()
        vm.nextPage()
        vm.prevPage()
        vm.setCategory("ring")
        assertEquals(listOf(1 to null, 2 to null, 1 to null, 1 to "ring"), shop.pagesAsked)
    }

    @Test
    fun anEarlierLoadFinishingLastLeavesTheLatestCategoryShown() {
        val answers = mutableMapOf<String?, CompletableDeferred<ShopProductPage>>()
        // Delegating to FakeShop leaves the other calls as before; only getProducts waits on a
        // deferred stored under its category.
        val shop = object : ShopRepository by FakeShop(stock = 1) {
            override suspend fun getProducts(page: Int, limit: Int, category: String?, query: String?) =
                CompletableDeferred<ShopProductPage>().also { answers[category] = it }.await()
        }
        // Each page holds one product named after its category, so the shown items tell which
        // answer filled the list.
        fun page(name: String) = ShopProductPage(listOf(ShopProduct(id = name, nameFa = name, sku = name, imageUrl = null, totalIrr = "1", stock = 1)), 1, 1, 12, 1)
        val vm = ShopViewModel(GetShopProductsUseCase(shop), ServiceErrorNotifier())
        // The first load, with a null category, is still waiting and is never completed.
        vm.setCategory("ring")
        vm.setCategory("necklace")
        answers.getValue("necklace").complete(page("necklace"))
        answers.getValue("ring").complete(page("ring"))
        // Idling the main looper runs the work posted there by the completed answers before the
        // state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("necklace"), vm.uiState.value.items.map { it.nameFa })
        // The stale ring answer left no message.
        assertNull(vm.uiState.value.message)
    }
}
