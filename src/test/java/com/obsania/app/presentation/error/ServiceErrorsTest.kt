/*
 * Checks how ServiceErrors classifies a failure and picks the text shown, and how
 * ServiceErrorNotifier routes it. Network exceptions and 5xx responses are infrastructure errors
 * with a fixed service message; 4xx responses show the server's "message" string or a fallback for
 * their code; other exceptions show their own message unless it is blank. The notifier sends
 * infrastructure errors to its events flow, other failures to the caller's inline handler when one
 * is given, and otherwise to its alerts flow as an error alert.
 */
package com.obsania.app.presentation.error

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.presentation.error.ServiceErrors.LOGIN_REQUIRED
import com.obsania.app.presentation.error.ServiceErrors.SERVICE_ERROR
import com.obsania.app.presentation.error.ServiceErrors.SERVICE_UNAVAILABLE
import com.obsania.app.presentation.error.ServiceErrors.isInfrastructureError
import com.obsania.app.presentation.error.ServiceErrors.userMessage
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException
import retrofit2.Response

@RunWith(AndroidJUnit4::class) // Robolectric, as runTest outside it spoils android.os.Build for later tests
class ServiceErrorsTest {
    /**
     * Builds a retrofit HttpException with the given status and raw body, which userMessage reads
     * for a "message" field; the empty default body carries no message.
     */
    private fun http(code: Int, body: String = "") = HttpException(Response.error<Any>(code, body.toResponseBody()))

    @Test
    fun networkFailuresAndServerErrorsAreServiceErrors() {
        // IOException subclasses count as network failures; 500 is an infrastructure error while
        // 499 below is not, so the boundary lies between them.
        listOf(IOException(), SocketTimeoutException(), UnknownHostException(), http(500), http(503))
            .forEach { assertTrue(isInfrastructureError(it)) }
        assertEquals(SERVICE_UNAVAILABLE, userMessage(UnknownHostException("no host")))
        // A 5xx's own message is not shown.
        assertEquals(SERVICE_ERROR, userMessage(http(502, """{"message":"upstream"}""")))
    }

    @Test
    fun clientErrorsShowTheServerMessageElseOneByCode() {
        assertFalse(isInfrastructureError(http(499)))
        assertEquals("موجودی کافی نیست", userMessage(http(400, """{"message":"موجودی کافی نیست"}""")))
        assertEquals(LOGIN_REQUIRED, userMessage(http(401)))
        // A non-JSON body, a blank message and a non-string message each fall back to the text for
        // their code, as 401 with no body does.
        assertEquals("مورد درخواستی یافت نشد.", userMessage(http(404, "<html>not json</html>")))
        assertEquals("این عملیات در حال حاضر امکان‌پذیر نیست.", userMessage(http(409, """{"message":"  "}""")))
        assertEquals("اطلاعات وارد شده معتبر نیست.", userMessage(http(422, """{"message":{"phone":"bad"}}""")))
        // 418 has no text of its own and gets the generic SERVICE_ERROR.
        assertEquals(SERVICE_ERROR, userMessage(http(418)))
    }

    @Test
    fun otherFailuresShowTheirOwnMessage() {
        assertFalse(isInfrastructureError(IllegalStateException("x")))
        assertEquals("مبلغ نامعتبر", userMessage(IllegalArgumentException("مبلغ نامعتبر")))
        // A blank own message falls back to the generic text, as for a 5xx.
        assertEquals(SERVICE_ERROR, userMessage(IllegalStateException(" ")))
    }

    @Test
    fun notifierSendsServiceErrorsToTheDialogAndOthersInlineOrAsAnAlert() = runTest {
        val notifier = ServiceErrorNotifier()
        val events = mutableListOf<String>()
        val alerts = mutableListOf<AppAlert>()
        // UnconfinedTestDispatcher starts each collector at once and hands it every emission as it
        // is sent, so the lists are filled when reportFailure returns; backgroundScope cancels
        // both collectors when the test ends.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { notifier.events.toList(events) }
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { notifier.alerts.toList(alerts) }
        var inline: String? = null
        notifier.reportFailure(SocketTimeoutException()) { inline = it }
        assertEquals(listOf(SERVICE_UNAVAILABLE), events)
        // An infrastructure failure goes only to the dialog; the inline handler is not called.
        assertNull(inline)
        notifier.reportFailure(http(400, """{"message":"نامعتبر"}""")) { inline = it }
        assertEquals("نامعتبر", inline)
        // Without an inline handler, a non-service failure becomes an error alert.
        notifier.reportFailure(http(401))
        assertEquals(listOf(AppAlert(AppAlert.Kind.ERROR, "خطا", LOGIN_REQUIRED)), alerts)
        // Still one event, so the 401 became an alert without also reaching the dialog.
        assertEquals(1, events.size)
    }
}
