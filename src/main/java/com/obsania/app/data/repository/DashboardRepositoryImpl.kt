/*
 * Fetches the dashboard from the remote API service and maps the response to the domain Dashboard
 * model, with no caching or retry here.
 */
package com.obsania.app.data.repository

import com.obsania.app.data.mapper.toDomain
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.domain.model.Dashboard
import com.obsania.app.domain.repository.DashboardRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DashboardRepositoryImpl @Inject constructor(
    private val api: GoldApiService
) : DashboardRepository {
    override suspend fun getDashboard(): Dashboard {
        return api.getDashboard().toDomain()
    }
}
