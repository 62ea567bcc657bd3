/*
 * Quote request naming a side, with optional amountGrams or spendIrr, both nullable.
 */
package com.obsania.app.data.remote.dto

data class CreateQuoteRequestDto(
    val side: String,
    val amountGrams: Double? = null,
    val spendIrr: Long? = null,
)
