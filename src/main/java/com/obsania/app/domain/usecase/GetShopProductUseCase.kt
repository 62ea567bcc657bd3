/*
 * Looks up a single shop product by its id string, delegating straight to the shop repository and
 * returning its result.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.ShopProduct
import com.obsania.app.domain.repository.ShopRepository
import javax.inject.Inject

class GetShopProductUseCase @Inject constructor(private val shopRepository: ShopRepository) {
    suspend operator fun invoke(productId: String): ShopProduct = shopRepository.getProduct(productId)
}
