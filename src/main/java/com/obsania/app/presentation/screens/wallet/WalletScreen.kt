/*
 * Renders the wallet from the view model's uiState: a spinner or balance card, quick actions, a
 * deposit form and a ledger list. Taps and text edits go back to the view model as method
 * references. The view model emits payment URLs on openPaymentUrl, and the screen opens them with
 * an ACTION_VIEW intent. Collecting uiState as state makes each new value recompose the screen.
 */
package com.obsania.app.presentation.screens.wallet

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obsania.app.presentation.components.BalanceCard
import com.obsania.app.presentation.components.LedgerItem
import com.obsania.app.presentation.components.PageHeader
import com.obsania.app.presentation.components.QuickAction

@Composable
fun WalletScreen(
    viewModel: WalletViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on Unit, so collection starts once when the screen enters composition, is not
    // restarted by recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.openPaymentUrl.collect { url ->
            if (url.isNotBlank()) {
                // Blank URLs are skipped, and runCatching swallows startActivity failures, such as
                // no installed app handling the URI, so a bad URL doesn't crash the screen.
                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            }
        }
    }

    Column(
        modifier = Modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        PageHeader(title = "کیف پول")

        // Only the balance area waits on loading; the deposit form and ledger still render and
        // accept input.
        if (state.loading) {
            CircularProgressIndicator()
        } else {
            BalanceCard(
                irr = state.irr,
                xau = state.xau,
                hidden = state.hidden,
                onToggleHidden = viewModel::toggleHidden
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Calls the same requestDeposit as the form button, so it uses whatever amount is
            // currently typed in the field.
            QuickAction(icon = "+", label = "افزایش موجودی", isPrimary = true, onClick = viewModel::requestDeposit)
            QuickAction(icon = "💳", label = "معامله", isPrimary = false) { }
        }

        Card(shape = RoundedCornerShape(16.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("واریز از درگاه پرداخت (تومان)")
                OutlinedTextField(
                    value = state.depositAmount,
                    onValueChange = viewModel::setDepositAmount,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("﷼") }
                )
                // Disabled while paying, so repeated taps can't start another deposit until the
                // view model clears the flag; a small spinner replaces the label meanwhile.
                Button(
                    enabled = !state.paying,
                    onClick = viewModel::requestDeposit,
                    modifier = Modifier.padding(top = 8.dp)
                ) {
                    if (state.paying) CircularProgressIndicator(strokeWidth = 2.dp)
                    else Text("واریز و هدایت به درگاه")
                }
                state.message?.let { Text(it) }
            }
        }

        Text("گردش حساب")
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // No key is given, so ledger rows are tracked by position.
            items(state.ledger) { entry -> LedgerItem(entry = entry) }
        }
    }
}
