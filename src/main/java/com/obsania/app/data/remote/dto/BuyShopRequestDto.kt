/*
 * Request body that carries only the quantity to buy.
 */
package com.obsania.app.data.remote.dto

data class BuyShopRequestDto(
    val quantity: Int,
)
