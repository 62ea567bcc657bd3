/*
 * Fetches gold price history for a range given as a free-form string. The string is passed
 * unchanged to the price repository.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.PriceHistory
import com.obsania.app.domain.repository.PriceRepository
import javax.inject.Inject

class GetPriceHistoryUseCase @Inject constructor(
    private val priceRepository: PriceRepository,
) {
    suspend operator fun invoke(range: String): PriceHistory =
        priceRepository.getPriceHistory(range)
}
