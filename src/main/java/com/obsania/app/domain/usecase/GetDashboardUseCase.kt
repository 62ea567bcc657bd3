/*
 * Loads the dashboard model with a single call to the dashboard repository. There is no caching or
 * mapping in this use case.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.Dashboard
import com.obsania.app.domain.repository.DashboardRepository
import javax.inject.Inject

class GetDashboardUseCase @Inject constructor(private val dashboardRepository: DashboardRepository) {
    suspend operator fun invoke(): Dashboard = dashboardRepository.getDashboard()
}
