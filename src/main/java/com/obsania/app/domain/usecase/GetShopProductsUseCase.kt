/*
 * Lists shop products one page at a time. The page defaults to 1 and the limit to LIST_PAGE_SIZE.
 * A null category or query is forwarded untouched for the repository to interpret.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.LIST_PAGE_SIZE
import com.obsania.app.domain.model.ShopProductPage
import com.obsania.app.domain.repository.ShopRepository
import javax.inject.Inject

class GetShopProductsUseCase @Inject constructor(private val shopRepository: ShopRepository) {
    suspend operator fun invoke(
        page: Int = 1,
        limit: Int = LIST_PAGE_SIZE,
        category: String? = null,
        query: String? = null,
    ): ShopProductPage = shopRepository.getProducts(page, limit, category, query)
}
