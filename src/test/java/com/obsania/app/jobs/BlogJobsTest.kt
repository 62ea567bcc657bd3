/*
 * Drives the blog from the landing screen against the local backend. It checks paging forward and
 * back, narrowing the list by search, and opening one post whose body is fetched first from the
 * server for comparison.
 */
package com.obsania.app.jobs

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.BackendRule
import com.obsania.app.presentation.MainActivity
import com.obsania.app.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs 19-20: the blog list with search and pages, and one post opened by its slug. */
@RunWith(AndroidJUnit4::class)
class BlogJobsTest {
    /**
     * The backend must be up before the activity starts.
     */
    @get:Rule(order = 0) val backend = BackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun openBlogFromLanding() {
        compose.waitForText("اخبار و مقالات")
        // Scrolls first because the blog entry may sit below the visible part of the landing
        // screen.
        compose.onNodeWithText("اخبار و مقالات").performScrollTo().performClick()
        compose.waitForText("راهنمای خرید زیورآلات طلا")
    }

    @Test
    fun blogListSearchesAndPages() {
        openBlogFromLanding()
        // waitForText matches substrings, so "page 1 of" matches whatever the total is.
        compose.waitForText("صفحه 1 از")
        // "Next" moves to page 2, and "previous" returns to page 1.
        compose.onNodeWithText("بعدی").performClick()
        compose.waitForText("صفحه 2 از")
        compose.onNodeWithText("قبلی").performClick()
        compose.waitForText("صفحه 1 از")

        // Types a phrase that matches only one post title.
        compose.onNodeWithText("جستجوی مطلب").performTextInput("عوامل موثر")
        // Succeeds only when the matching post is shown and the guide post has left the list.
        compose.waitUntil(20_000) {
            compose.onAllNodesWithText("عوامل موثر بر قیمت طلا").fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodesWithText("راهنمای خرید زیورآلات طلا").fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun postOpensBySlug() {
        // Reads the post body from the server by its slug, so the screen can be compared with it.
        val content = StandIn.call("blog/posts/buying-jewellery-guide").asJsonObject["contentFa"].asString
        openBlogFromLanding()
        compose.onNodeWithText("راهنمای خرید زیورآلات طلا").performClick()
        // The first 30 characters are enough to show that the body for this slug was loaded.
        compose.waitForText(content.take(30))
        // The detail screen's "post" label must be present.
        compose.onNodeWithText("مطلب").assertExists()
    }
}
