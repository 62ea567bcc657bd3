/*
 * Checks that story media addresses resolve: a path gains the server root, an absolute URL passes
 * through unchanged, and null or blank input gives null.
 */
package com.obsania.app.presentation.components

import com.obsania.app.presentation.screens.landing.StoryUrlResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StoryUrlTest {
    @Test
    fun storyMediaResolvesAgainstTheServerRoot() {
        assertEquals("http://127.0.0.1:3011/uploads/story-1.png", StoryUrlResolver("/uploads/story-1.png"))
        assertEquals("https://cdn.example.com/s.png", resolveStoryUrl("https://cdn.example.com/s.png"))
        assertNull(resolveStoryUrl(null))
        assertNull(StoryUrlResolver("  "))
    }
}
