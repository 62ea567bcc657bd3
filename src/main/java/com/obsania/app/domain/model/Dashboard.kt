package com.obsania.app.domain.model

/** User dashboard: profile, balances, stats and purchases. */
data class Dashboard(
    val user: UserProfile,
    val balances: WalletBalances,
    val stats: DashboardStats,
    val purchases: List<PurchaseItem>,
)
