package com.obsania.app.presentation.navigation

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
