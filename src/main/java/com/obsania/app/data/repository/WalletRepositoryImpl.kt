package com.obsania.app.data.repository

import com.obsania.app.data.mapper.toDomain
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.data.remote.dto.DepositRequestDto
import com.obsania.app.data.remote.dto.PaymentDepositRequestDto
import com.obsania.app.domain.model.LedgerEntry
import com.obsania.app.domain.model.WalletBalances
import com.obsania.app.domain.repository.WalletRepository
import javax.inject.Inject
import javax.inject.Singleton

/** Wallet read + ledger, test deposit and payment-gateway funding. */
@Singleton
class WalletRepositoryImpl @Inject constructor(
    private val api: GoldApiService
) : WalletRepository {

    override suspend fun getBalances(): WalletBalances = api.getBalances().toDomain()

    override suspend fun getLedger(): List<LedgerEntry> = api.getLedger().map { it.toDomain() }

    /**
     * The amount is passed as amount unchanged, with no range check. The response is mapped to
     * the new balances.
     */
    override suspend fun depositTest(amount: Long): WalletBalances =
        api.deposit(DepositRequestDto(amount = amount)).toDomain()

    /**
     * Only the redirect URL is kept. The description is a fixed string, the same for every
     * payment.
     */
    override suspend fun initiatePayment(amount: Long): String =
        api.initiatePayment(
            PaymentDepositRequestDto(amountIrr = amount, description = "شارژ کیف پول")
        ).redirectUrl
}
