/*
 * Forwards a sell order to the trade repository.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.TradeRepository
import javax.inject.Inject

/** Places a SELL. */
class TradeSellUseCase @Inject constructor(private val tradeRepository: TradeRepository) {
    /**
     * amountGrams goes through unparsed; exceptions from sellGold reach the caller.
     */
    suspend operator fun invoke(amountGrams: String) {
        tradeRepository.sellGold(amountGrams)
    }
}
