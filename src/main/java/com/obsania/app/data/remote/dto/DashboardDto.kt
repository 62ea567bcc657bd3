/*
 * Groups the user profile, balances, stats and purchase list in one response.
 */
package com.obsania.app.data.remote.dto

data class DashboardDto(
    val user: UserProfileDto,
    val balances: BalancesDto,
    val stats: StatsDto,
    val purchases: List<PurchaseDto>,
)
