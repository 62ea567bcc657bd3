/*
 * Confirms a trade quote by passing its id and token to the trade repository; nothing is returned
 * to the caller.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.TradeRepository

import javax.inject.Inject

class TradeConfirmUseCase @Inject constructor(
    private val tradeRepository: TradeRepository
) {
    suspend operator fun invoke(quoteId: String, quoteToken: String) {
        tradeRepository.confirmQuote(quoteId, quoteToken)
    }
}
