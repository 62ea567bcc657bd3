/*
 * Checks that starting MainActivity with the backend stopped makes the landing screen's first load
 * fail and show the service-error dialog with its close button.
 */
package com.obsania.app.jobs

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.Backend
import com.obsania.app.presentation.MainActivity
import com.obsania.app.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith

/** Job 22: with the stand-in stopped, the landing screen's load shows the service-error dialog. */
@RunWith(AndroidJUnit4::class)
class ServiceErrorJobsTest {
    /**
     * As the outer rule, this stops Backend before the activity launches. It starts Backend again
     * afterwards so later tests in the same JVM find it running.
     */
    @get:Rule(order = 0) val backendStopped = object : ExternalResource() {
        override fun before() = Backend.stop()
        override fun after() = Backend.start()
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun networkFailureShowsServiceErrorDialog() {
        compose.waitForText("مشکل در ارتباط با سرویس")
        compose.onNodeWithText("بستن").assertIsDisplayed()
    }
}
