package com.obsania.app.domain.model

/** Ledger entry. */
data class LedgerEntry(
    val id: String,
    val asset: String,
    val amount: String,
    val description: String?,
    val createdAt: String,
)
