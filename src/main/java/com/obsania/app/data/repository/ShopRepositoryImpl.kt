package com.obsania.app.data.repository

import com.obsania.app.data.mapper.toDomain
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.data.remote.dto.BuyShopRequestDto
import com.obsania.app.domain.model.ShopInvoice
import com.obsania.app.domain.model.ShopProduct
import com.obsania.app.domain.model.ShopProductPage
import com.obsania.app.domain.repository.ShopRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShopRepositoryImpl @Inject constructor(
    private val api: GoldApiService
) : ShopRepository {

    /**
     * Page, limit and the optional filters pass through unchanged, so paging and filtering rules
     * are those of the service.
     */
    override suspend fun getProducts(
        page: Int,
        limit: Int,
        category: String?,
        query: String?
    ): ShopProductPage = api.getShopProducts(
        page = page,
        limit = limit,
        category = category,
        query = query
    ).toDomain()

    override suspend fun getProduct(productId: String): ShopProduct = api.getShopProduct(productId).toDomain()

    /**
     * The service response is discarded, so a failed purchase reaches the caller only as a thrown
     * exception.
     */
    override suspend fun buyProduct(productId: String, quantity: Int) {
        api.buyShopProduct(productId, BuyShopRequestDto(quantity))
    }

    override suspend fun getInvoice(orderId: String): ShopInvoice = api.getShopInvoice(orderId).toDomain()
}
