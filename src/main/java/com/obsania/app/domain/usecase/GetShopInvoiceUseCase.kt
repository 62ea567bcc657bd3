/*
 * Fetches the invoice for one order by handing the order id to the shop repository and returning
 * its result unchanged.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.ShopInvoice
import com.obsania.app.domain.repository.ShopRepository

import javax.inject.Inject

class GetShopInvoiceUseCase @Inject constructor(
    private val shopRepository: ShopRepository
) {
    suspend operator fun invoke(orderId: String): ShopInvoice {
        return shopRepository.getInvoice(orderId)
    }
}
