/*
 * Shows the user's history from HistoryViewModel: a header, two counters for gold trades and shop
 * purchases, and the list of purchases. While loading, only the header and a spinner are drawn.
 * Each purchase row shows its title, amount, an optional subtitle, and a status with its date.
 * Statuses are turned into Persian labels through a fixed map.
 */
package com.obsania.app.presentation.screens.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obsania.app.domain.model.PurchaseItem
import com.obsania.app.presentation.components.PageHeader
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.muted
import com.obsania.app.util.JalaliDate

/** Persian labels for purchase statuses; any other status is shown as it comes. */
private val statusLabels = mapOf(
    "paid" to "پرداخت‌شده",
    "pending_payment" to "در انتظار پرداخت",
    "completed" to "انجام شده",
    "cancelled" to "لغو شده",
)

/** Trade and shop counts, then the list of purchases. */
@Composable
fun HistoryScreen(viewModel: HistoryViewModel = hiltViewModel()) {
    // Collected as Compose state, so a new state from the view model redraws the screen.
    val state by viewModel.uiState.collectAsState()

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageHeader(title = "تاریخچه")
        // return@Column ends the Column's content after the spinner, so counts and purchases are
        // not drawn until loading ends.
        if (state.loading) {
            CircularProgressIndicator()
            return@Column
        }

        // Both cards take weight(1f), so they share the row width equally whatever their numbers.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            CountCard(label = "معاملات طلا", count = state.tradeCount, modifier = Modifier.weight(1f))
            CountCard(label = "خریدهای فروشگاه", count = state.shopCount, modifier = Modifier.weight(1f))
        }

        Text("خریدها", fontWeight = FontWeight.Bold)
        // An empty purchase list shows a message in its place, while the counters above it are
        // still drawn.
        if (state.purchases.isEmpty()) {
            Text("هنوز خریدی ثبت نشده", color = muted)
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Purchases are keyed by id, which must be unique within the list.
                items(state.purchases, key = { it.id }) { item -> PurchaseRow(item) }
            }
        }
    }
}

@Composable
private fun CountCard(label: String, count: Int, modifier: Modifier = Modifier) {
    Card(modifier = modifier, shape = RoundedCornerShape(16.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The count is shown as its plain decimal digits, with no grouping.
            Text("$count", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = brand600)
            Text(label, color = muted, fontSize = 12.sp)
        }
    }
}

@Composable
private fun PurchaseRow(item: PurchaseItem) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(item.title, fontWeight = FontWeight.Bold)
                // The amount is formatted by fmtIrr with the toman word after it, and sits
                // opposite the title on the same row.
                Text("${fmtIrr(item.totalIrr)} تومان", fontWeight = FontWeight.Medium, fontSize = 13.sp)
            }
            // A blank subtitle adds no line.
            if (item.subtitle.isNotBlank()) Text(item.subtitle, color = muted, fontSize = 12.sp)
            // A status found in statusLabels is shown as its label, and any other as the raw
            // value. For example, "paid" shows its Persian label, while "refunded" shows as
            // "refunded". A middle dot joins it to the short Jalali creation date.
            Text("${statusLabels[item.status] ?: item.status} · ${JalaliDate.formatDate(item.createdAt)}", color = muted, fontSize = 11.sp)
        }
    }
}
