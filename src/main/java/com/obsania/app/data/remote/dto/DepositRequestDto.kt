/*
 * Request body pairing a Long deposit amount with an optional note that defaults to null.
 */
package com.obsania.app.data.remote.dto

data class DepositRequestDto(val amount: Long, val note: String? = null)
