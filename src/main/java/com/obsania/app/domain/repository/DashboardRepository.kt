/*
 * Domain contract that supplies the whole dashboard model in one suspending call.
 */
package com.obsania.app.domain.repository

import com.obsania.app.domain.model.Dashboard

interface DashboardRepository {
    suspend fun getDashboard(): Dashboard
}
