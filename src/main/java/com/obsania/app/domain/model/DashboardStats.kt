package com.obsania.app.domain.model

/** Dashboard statistics. */
data class DashboardStats(
    val tradeCount: Int,
    val shopCount: Int,
    val totalPurchases: Int,
    val totalSpentIrr: String,
)
