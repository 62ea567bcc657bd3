/*
 * Drives WalletViewModel against a WalletRepository fake whose balance load fails with HTTP 401
 * and whose payment request fails with HTTP 400 carrying a JSON message body. An
 * UnconfinedTestDispatcher installed as Main makes launched coroutines start eagerly, so state can
 * be read right after each call without advancing time. The test checks that the failed load still
 * ends loading, and that a refused deposit puts the server's message into uiState and brings the
 * pay button back.
 */
package com.obsania.app.presentation.screens.wallet

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.domain.repository.WalletRepository
import com.obsania.app.domain.usecase.GetLedgerUseCase
import com.obsania.app.domain.usecase.GetWalletBalancesUseCase
import com.obsania.app.domain.usecase.InitiatePaymentUseCase
import com.obsania.app.presentation.error.ServiceErrorNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException
import retrofit2.Response

@RunWith(AndroidJUnit4::class) // Robolectric: the view model's Main dispatcher is Android's
class WalletViewModelTest {
    /**
     * Coroutines on this dispatcher start at once in the caller's thread and run until their first
     * real suspension, which is why no runCurrent or advanceUntilIdle appears below.
     */
    private val main = UnconfinedTestDispatcher()
    private val wallet = object : WalletRepository {
        override suspend fun getBalances() = throw HttpException(Response.error<Any>(401, "".toResponseBody()))
        override suspend fun getLedger() = emptyList<Nothing>()
        override suspend fun depositTest(amount: Long) = error("unused")
        // The assertion below expects exactly this message text in uiState.message, so the view
        // model's error handling has to read it from the 400 response body.
        override suspend fun initiatePayment(amount: Long) =
            throw HttpException(Response.error<Any>(400, """{"message":"مبلغ پرداخت بیش از سقف است"}""".toResponseBody()))
    }

    /**
     * Main is replaced inside each test, so it is reset afterwards to keep later tests off this
     * dispatcher.
     */
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun refusedDepositIsShownInlineAndTheButtonComesBack() = runTest(main) {
        // This has to come before the view model is built, because the loading check that follows
        // construction relies on the initial load having already run on this dispatcher.
        Dispatchers.setMain(main)
        val vm = WalletViewModel(GetWalletBalancesUseCase(wallet), GetLedgerUseCase(wallet), InitiatePaymentUseCase(wallet), ServiceErrorNotifier())
        // A failed load still ends loading.
        assertFalse(vm.uiState.value.loading)
        vm.requestDeposit()
        assertEquals("مبلغ پرداخت بیش از سقف است", vm.uiState.value.message)
        assertFalse(vm.uiState.value.paying)
    }
}
