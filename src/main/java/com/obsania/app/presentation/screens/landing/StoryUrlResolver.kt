package com.obsania.app.presentation.screens.landing

import com.obsania.app.presentation.components.resolveStoryUrl

/**
 * Function form of [resolveStoryUrl], used to map story URLs.
 */
object StoryUrlResolver : (String?) -> String? {
    /**
     * Implements the function type so it can be passed wherever a (String?) -> String? mapper is
     * expected (StoriesRow on the landing screen); each call goes to resolveStoryUrl.
     */
    override fun invoke(url: String?): String? = resolveStoryUrl(url)
}
