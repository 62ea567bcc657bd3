/*
 * Forwards a purchase, by product id and quantity, straight to the shop repository without
 * changing either value.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.ShopRepository
import javax.inject.Inject

class BuyShopProductUseCase @Inject constructor(private val shopRepository: ShopRepository) {
    suspend operator fun invoke(productId: String, quantity: Int) =
        shopRepository.buyProduct(productId, quantity)
}
