/*
 * Turns a story link path into a navigation call: shop or blog paths with an id or slug open a
 * detail route, bare paths open the list, and anything else is ignored.
 */
package com.obsania.app.presentation.navigation

import androidx.navigation.NavHostController

/**
 * Maps a story's backend `link_url` (e.g. `/shop/{id}`, `/blog/{slug}`) to a route in this [NavHostController].
 */
fun NavHostController.openStoryLink(linkUrl: String) {
    // Drops any query string and outer whitespace, so "/shop/42?ref=x" becomes "/shop/42".
    val path = linkUrl.substringBefore('?').trim()
    when {
        path.startsWith("/shop/") -> {
            val productId = path.removePrefix("/shop/")
            // "/shop/" alone leaves an empty id and falls back to the shop list.
            if (productId.isNotEmpty()) navigate(Routes.shopDetail(productId)) else navigate("shop")
        }
        path == "/shop" -> navigate("shop")
        path.startsWith("/blog/") -> {
            val slug = path.removePrefix("/blog/")
            if (slug.isNotEmpty()) navigate(Routes.blogDetail(slug)) else navigate("blog")
        }
        path == "/blog" -> navigate("blog")
        else -> Unit
    }
}
