/*
 * Retrofit endpoint for XAU price history; the range string goes in as a query parameter.
 */
package com.obsania.app.data.remote

import com.obsania.app.data.remote.dto.PriceHistoryResponseDto
import retrofit2.http.GET
import retrofit2.http.Query

interface PricingApiService {
    @GET("price/XAU/history")
    suspend fun getPriceHistory(@Query("range") range: String): PriceHistoryResponseDto
}
