/*
 * Forwards buy and sell orders to the remote API, wrapping the gram amount string unchanged in a
 * TradeRequestDto with no parsing or range check.
 */
package com.obsania.app.data.repository

import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.data.remote.dto.TradeRequestDto
import com.obsania.app.domain.repository.TradeRepository
import javax.inject.Inject
import javax.inject.Singleton

/** Trading: buy and sell gold by amount in grams. */
@Singleton
class TradeRepositoryImpl @Inject constructor(
    private val api: GoldApiService
) : TradeRepository {

    /**
     * Returns Unit, so whatever the API call returns is discarded.
     */
    override suspend fun buyGold(amountGrams: String) {
        api.buyGold(TradeRequestDto(amountGrams = amountGrams))
    }

    override suspend fun sellGold(amountGrams: String) {
        api.sellGold(TradeRequestDto(amountGrams = amountGrams))
    }
}
