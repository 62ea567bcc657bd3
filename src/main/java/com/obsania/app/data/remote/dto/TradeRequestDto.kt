/*
 * Payload carrying a gram amount as a string under the key amountGrams.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TradeRequestDto(
    @SerializedName("amountGrams") val amountGrams: String
)
