/*
 * Ledger row keeping amount and createdAt as raw strings; description may be null.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LedgerEntryDto(
    val id: String,
    val asset: String,
    val amount: String,
    val description: String?,
    @SerializedName("createdAt") val createdAt: String
)
