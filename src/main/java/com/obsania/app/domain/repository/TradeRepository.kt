/*
 * Gold buy and sell orders, with the amount in grams passed as a string.
 */
package com.obsania.app.domain.repository

interface TradeRepository {
    suspend fun buyGold(amountGrams: String)
    suspend fun sellGold(amountGrams: String)
}
