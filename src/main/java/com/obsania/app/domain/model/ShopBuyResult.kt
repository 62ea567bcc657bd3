/*
 * Holds a purchase's order id; every other field, including the total kept as a string, may be
 * null.
 */
package com.obsania.app.domain.model

data class ShopBuyResult(
    val orderId: String,
    val invoiceNumber: String?,
    val productName: String?,
    val totalIrr: String?,
    val status: String?,
    val paymentMethod: String?,
    val redirectUrl: String?,
)
