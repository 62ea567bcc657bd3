/*
 * Forwards the repository's gold-price flow unchanged.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.GoldPrice
import com.obsania.app.domain.repository.PriceRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** Observes the gold price. */
class ObserveGoldPriceUseCase @Inject constructor(
    private val priceRepository: PriceRepository,
) {
    /**
     * Emissions may be null; collectors must handle that, since no default price is substituted
     * here.
     */
    operator fun invoke(): Flow<GoldPrice?> = priceRepository.observeGoldPrice()
}
