/*
 * Holds the route strings for both navigation graphs, the templates for detail routes and the
 * builders that fill them in, and the sets of tab routes and routes that require login.
 */
package com.obsania.app.presentation.navigation

object Routes {
    const val LANDING = "landing"
    const val LOGIN = "login"
    const val HOME = "home"
    const val TRADE = "trade"
    const val WALLET = "wallet"
    const val PROFILE = "profile"
    const val HISTORY = "history"
    const val SERVICES = "services"
    const val SHOP = "shop"
    const val SHOP_DETAIL = "shop_detail/{productId}"
    const val SUPPORT = "support"
    const val BLOG = "blog"
    const val BLOG_DETAIL = "blog_detail/{slug}"

    /**
     * Fills the template, e.g. shopDetail("42") gives "shop_detail/42".
     */
    fun shopDetail(productId: String) = "shop_detail/$productId"

    fun blogDetail(slug: String) = "blog_detail/$slug"
}

/**
 * These literals equal the Routes constants; SERVICES is a tab but needs no authentication.
 */
val bottomNavRoutes: Set<String> = setOf("home", "history", "services", "wallet", "profile")

/** Routes that require authentication. */
val authRequiredRoutes: Set<String> = setOf(
    "home",
    "history",
    "wallet",
    "profile",
    "trade",
    "support"
)
