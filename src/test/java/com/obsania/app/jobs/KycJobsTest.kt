/*
 * Renders KycScreen straight into the running MainActivity, because it has no navigation route.
 * The screen is then walked through each validation error in turn before a valid submit. Each
 * submitExpecting call presses submit, waits for the dialog message and dismisses it, so the
 * fields are fixed one at a time: card image, then national ID length, then birth date. At the end
 * the user is read back through StandIn to confirm what the server stored.
 */
package com.obsania.app.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.presentation.components.ServiceErrorHost
import com.obsania.app.presentation.screens.kyc.KycScreen
import com.obsania.app.presentation.theme.ObsaNiaTheme
import com.obsania.app.registerThroughUi
import com.obsania.app.waitForText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Job 15: the KYC screen (no route) shown in the app's Hilt graph refuses bad input and submits a valid form. */
@RunWith(AndroidJUnit4::class)
class KycJobsTest {
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun kycRefusesInvalidFieldsThenSubmitsPending() {
        // Registering leaves the app signed in, so the replaced content loads this user's KYC
        // status, which starts as not submitted.
        val phone = compose.registerThroughUi()
        // setContent replaces the activity's whole UI, so the theme has to be applied here, and
        // the call must run on the UI thread.
        compose.runOnUiThread { compose.activity.setContent { ObsaNiaTheme { KycScreen(onBack = {}); ServiceErrorHost() } } }
        compose.waitForText("وضعیت: ارسال نشده")
        compose.onNodeWithText("نام خانوادگی").performTextInput("رضایی")
        compose.onNodeWithText("کد ملی").performTextInput("12345")
        // Both the five-digit ID and month 13 are left wrong on purpose, so later submits reach
        // each check in order once the image is supplied.
        compose.onNodeWithText("تاریخ تولد شمسی").performTextInput("1370/13/01")
        submitExpecting("عکس کارت ملی الزامی است")

        // The picker starts an activity for result. Robolectric's shadow then returns a result
        // whose data is the URI of a four-byte temp file, as if a picture had been chosen.
        compose.onNodeWithText("انتخاب / گرفتن عکس کارت ملی").performScrollTo().performClick()
        val card = File.createTempFile("card", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val shadow = shadowOf(compose.activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(card)))
        compose.waitForText("تغییر تصویر")
        submitExpecting("کد ملی باید ۱۰ رقم باشد")

        // Typing into the field that shows 12345 appends, which gives the ten digits 1234567890
        // that the final assertion expects.
        compose.onNodeWithText("12345").performTextInput("67890")
        submitExpecting("تاریخ تولد را به\u200cصورت شمسی وارد کنید")

        compose.onNodeWithText("1370/13/01").performTextClearance()
        // Persian digits are accepted here. Per the final assertion, the server stores 1370/01/15
        // as 1991-04-04.
        compose.onNodeWithText("تاریخ تولد شمسی").performTextInput("۱۳۷۰/۰۱/۱۵")
        submitExpecting("درخواست احراز هویت ارسال شد")
        compose.onNodeWithText("وضعیت: در انتظار بررسی").assertExists()
        val me = StandIn.call("users/me", StandIn.login(phone)).asJsonObject
        assertEquals("pending 1234567890 1991-04-04", "${me["kycStatus"].asString} ${me["nationalId"].asString} ${me["birthDate"].asString}")
    }

    /**
     * Each step dismisses the dialog with its button, so the next step starts with no dialog open
     * over the form.
     */
    private fun submitExpecting(message: String) {
        compose.onNodeWithText("ارسال برای تایید").performScrollTo().performClick()
        compose.waitForText(message)
        compose.onNodeWithText("باشه").performClick()
    }
}
