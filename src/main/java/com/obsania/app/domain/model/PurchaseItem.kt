/*
 * Holds one purchase row, with the total, status and creation time kept as plain strings rather
 * than parsed values.
 */
package com.obsania.app.domain.model

data class PurchaseItem(
    val id: String,
    val kind: String,
    val title: String,
    val subtitle: String,
    val totalIrr: String,
    val status: String,
    val imageUrl: String?,
    val createdAt: String,
)
