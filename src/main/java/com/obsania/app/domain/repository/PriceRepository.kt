/*
 * Gold price is observed as a flow of nullable values, while history is fetched on demand for a
 * range string.
 */
package com.obsania.app.domain.repository

import com.obsania.app.domain.model.GoldPrice
import com.obsania.app.domain.model.PriceHistory
import kotlinx.coroutines.flow.Flow

interface PriceRepository {
    fun observeGoldPrice(): Flow<GoldPrice?>
    suspend fun getPriceHistory(range: String): PriceHistory
}
