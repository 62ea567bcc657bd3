/*
 * Checks that the app starts and shows its landing screen. BackendRule runs first so the local
 * backend is listening before MainActivity launches. The test waits for the login label, then
 * checks the tagline. It also draws the window into a PNG under target and prints every text node
 * for inspection.
 */
package com.obsania.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.presentation.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Job 1: MainActivity starts under ObsaNiaApp and shows the landing screen (the README's start command). */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * Order 0 makes the backend start before the compose rule launches the activity.
     */
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun landingShowsAfterStart() {
        // Waits up to 20 seconds for the login label to appear. This match is exact, not a
        // substring.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("ورود").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("خرید و فروش آنلاین طلا با قیمت لحظه‌ای").assertIsDisplayed()
        val view = compose.activity.window.decorView
        // The bitmap takes the decor view's current size. NATIVE graphics mode lets Robolectric
        // draw real pixels into it.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, so the target folder must already exist
        // or opening the stream throws.
        File("target/landing.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Uses the unmerged tree so each text is listed separately. flatMap is needed because the
        // Text property holds a list.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it.text) }
    }
}
