/*
 * Holds a required phone and an optional name that defaults to null.
 */
package com.obsania.app.data.remote.dto

data class ShopInvoiceBuyerDto(
    val phone: String,
    val name: String? = null,
)
