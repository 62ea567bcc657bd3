/*
 * Deposit body sending a Long amount under amountIrr with an optional description.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PaymentDepositRequestDto(
    @SerializedName("amountIrr") val amountIrr: Long,
    val description: String? = null
)
