/*
 * Reads wallet balances and the ledger, makes a test deposit that returns the new balances, and
 * starts a payment that returns a string.
 */
package com.obsania.app.domain.repository

import com.obsania.app.domain.model.LedgerEntry
import com.obsania.app.domain.model.WalletBalances

interface WalletRepository {
    suspend fun getBalances(): WalletBalances
    suspend fun getLedger(): List<LedgerEntry>
    suspend fun depositTest(amount: Long): WalletBalances
    suspend fun initiatePayment(amount: Long): String
}
