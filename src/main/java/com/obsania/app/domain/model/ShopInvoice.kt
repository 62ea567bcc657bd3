/*
 * Holds one shop order's invoice: payment, pricing, buyer and product fields in one immutable
 * value.
 */
package com.obsania.app.domain.model

/**
 * Amounts and weights stay strings, unparsed; invoiceNumber, paidAt, buyerName and productImageUrl
 * may be null.
 */
data class ShopInvoice(
    val orderId: String,
    val invoiceNumber: String?,
    val status: String,
    val paymentMode: String,
    val paymentMethod: String,
    val quantity: Int,
    val weightGrams: String,
    val goldPricePerGram: String,
    val goldPartIrr: String,
    val makingFeeIrr: String,
    val totalIrr: String,
    val createdAt: String,
    val paidAt: String?,
    val buyerPhone: String,
    val buyerName: String?,
    val productNameFa: String,
    val productSku: String,
    val productPurity: Int,
    val productImageUrl: String?,
    val unitWeightGrams: String,
)
