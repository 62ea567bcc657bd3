/*
 * Shows a read-only shop invoice. ShopInvoiceScreen collects the view model's uiState and picks
 * one of three bodies: a centred spinner while loading, a muted not-found message when no invoice
 * is present, or InvoiceBody. InvoiceBody lays the ShopInvoice out as a scrollable stack of cards
 * for the header, buyer, product and price breakdown. InvoiceRow draws each label and value pair
 * in the price card. The back arrow returns control to the caller through onBack.
 */
package com.obsania.app.presentation.screens.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obsania.app.domain.model.ShopInvoice
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.presentation.theme.goldBright
import com.obsania.app.presentation.theme.muted
import com.obsania.app.presentation.theme.success

@Composable
fun ShopInvoiceScreen(
    onBack: () -> Unit,
    viewModel: ShopInvoiceViewModel = hiltViewModel(),
) {
    // collectAsState subscribes to the uiState flow, so each new state value recomposes the screen
    // and every branch below reads the latest snapshot through state.value.
    val state = viewModel.uiState.collectAsState()
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    null,
                )
            }
            Text("فاکتور فروش", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        // Loading is checked before the invoice, so a state that is still loading but already
        // holds an invoice shows the spinner rather than stale content.
        if (state.value.loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (state.value.invoice == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("فاکتور یافت نشد", color = muted)
            }
        } else {
            // The non-null assertion is reached only after the preceding branch has found invoice
            // non-null for the same state.
            InvoiceBody(state.value.invoice!!, onBack)
        }
    }
}

@Composable
private fun InvoiceBody(inv: ShopInvoice, onBack: () -> Unit) {
    // Only this inner column scrolls, so the title row with the back arrow stays fixed above the
    // cards.
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Card(shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("گالری طلا", color = muted, fontSize = 12.sp)
                // When invoiceNumber is null, the heading falls back to the first eight characters
                // of orderId. take(8) returns the whole id if it is shorter, for example "ab12"
                // stays "ab12".
                Text(
                    inv.invoiceNumber ?: inv.orderId.take(8),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Only "paid" gets the success colour; "pending_payment" and any other status use
                // goldBright. An unrecognised status is shown as its raw string.
                Text(
                    if (inv.status == "paid") "پرداخت‌شده" else if (inv.status == "pending_payment") "در انتظار پرداخت" else inv.status,
                    color = if (inv.status == "paid") success else goldBright,
                )
                // Only the exact value "gateway" gets the bank label; every other paymentMethod,
                // including null, falls through to the wallet label.
                Text(
                    "روش: " + if (inv.paymentMethod == "gateway") "درگاه بانکی" else "کیف پول",
                    color = muted,
                    fontSize = 13.sp,
                )
            }
        }

        Card(shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text("خریدار", fontWeight = FontWeight.SemiBold)
                // A missing buyer name is shown as a dash so the card keeps its layout.
                Text(inv.buyerName ?: "—")
                Text(inv.buyerPhone, color = muted, fontSize = 13.sp)
            }
        }

        Card(shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(inv.productNameFa, fontWeight = FontWeight.Bold)
                Text("کد: " + inv.productSku, color = muted, fontSize = 12.sp)
                // Weights and purity are concatenated through their default toString, so they
                // appear unformatted, unlike the amounts in the price card.
                Text("عیار " + inv.productPurity + " · وزن واحد " + inv.unitWeightGrams + " گرم", fontSize = 13.sp)
                Text("تعداد: " + inv.quantity + " · وزن کل: " + inv.weightGrams + " گرم", fontSize = 13.sp)
            }
        }

        Card(shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Every amount passes through fmtIrr and gets the same currency suffix; only the
                // final total is marked bold.
                InvoiceRow("قیمت طلا (هر گرم)", fmtIrr(inv.goldPricePerGram) + " تومان")
                InvoiceRow("بخش طلا", fmtIrr(inv.goldPartIrr) + " تومان")
                InvoiceRow("اجرت ساخت", fmtIrr(inv.makingFeeIrr) + " تومان")
                InvoiceRow("مبلغ نهایی", fmtIrr(inv.totalIrr) + " تومان", isBold = true)
            }
        }

        Button(
            onClick = onBack,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
        ) {
            Icon(Icons.Filled.Download, null, Modifier.size(18.dp))
            Text("دانلود PDF (به‌زودی)", Modifier.padding(start = 6.dp))
        }
    }
}

@Composable
private fun InvoiceRow(label: String, value: String, isBold: Boolean = false) {
    // SpaceBetween pushes the label to one edge and the value to the other. Top alignment keeps
    // the first lines level when either side wraps.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(label, color = muted, fontSize = 13.sp)
        // isBold affects only the value; labels always stay muted at normal weight.
        Text(value, fontSize = 13.sp, fontWeight = if (isBold) FontWeight.Bold else FontWeight.Medium)
    }
}
