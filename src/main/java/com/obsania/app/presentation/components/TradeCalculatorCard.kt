/*
 * Renders a stateless trade calculator card whose state is all passed in by the caller. The side
 * and input-mode chips and the text fields only report user actions through the callbacks, so
 * nothing on screen changes until the caller passes new values back. The input mode decides which
 * amount field is editable and which quote rows appear. Below the fields, the card shows either a
 * live-price loading notice or a breakdown of the supplied quote.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obsania.app.domain.util.TradeQuote
import com.obsania.app.domain.util.TradeSide
import com.obsania.app.presentation.theme.muted

/** ماشین‌حساب معامله: انتخاب نوع معامله و حالت ورودی، و نمایش قیمت گرم↔تومان با کارمزد. */
@Composable
fun TradeCalculatorCard(
    side: TradeSide,
    mode: CalcInputMode,
    gramsInput: String,
    tomanInput: String,
    commissionBps: Int,
    quote: TradeQuote?,
    hasPrice: Boolean,
    onSideChange: (TradeSide) -> Unit,
    onModeChange: (CalcInputMode) -> Unit,
    onGramsChange: (String) -> Unit,
    onTomanChange: (String) -> Unit,
) {
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("ماشین‌حساب معامله", fontWeight = FontWeight.SemiBold)

            // نوع معامله
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = side == TradeSide.BUY,
                    onClick = { onSideChange(TradeSide.BUY) },
                    label = { Text("خرید (کسر تومان)") },
                )
                FilterChip(
                    selected = side == TradeSide.SELL,
                    onClick = { onSideChange(TradeSide.SELL) },
                    label = { Text("فروش (واریز تومان)") },
                )
            }

            // حالت ورودی
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = mode == CalcInputMode.GRAMS,
                    onClick = { onModeChange(CalcInputMode.GRAMS) },
                    label = { Text("ورودی گرم طلا") },
                )
                FilterChip(
                    selected = mode == CalcInputMode.TOMAN,
                    onClick = { onModeChange(CalcInputMode.TOMAN) },
                    label = { Text("ورودی مبلغ تومان") },
                )
            }

            // Only one field is shown at a time, and switching mode leaves the other input string
            // with the caller untouched, so it reappears unchanged when switching back.
            if (mode == CalcInputMode.GRAMS) {
                OutlinedTextField(
                    value = gramsInput,
                    onValueChange = onGramsChange,
                    label = { Text("مقدار (گرم)") },
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
                OutlinedTextField(
                    value = tomanInput,
                    onValueChange = onTomanChange,
                    label = { Text("مبلغ (تومان)") },
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            // hasPrice is checked first, so the loading notice wins even when a quote is present;
            // with a price but a null quote, nothing is drawn below the field.
            if (!hasPrice) {
                Text("در حال دریافت قیمت لحظه‌ای...", color = muted, fontSize = 12.sp)
            } else if (quote != null) {
                // Basis points become a percent for the label, so 50 gives 0.5 and 150 gives 1.5;
                // because the value is a Double, 100 prints as 1.0.
                val pct = commissionBps / 100.0
                QuoteRow("قیمت هر گرم", "${fmtToman(quote.unitPriceIrr)} تومان")
                if (mode == CalcInputMode.TOMAN) {
                    // The gram equivalent appears only in toman mode, because in gram mode the
                    // amount is the user's own input.
                    QuoteRow("معادل گرم", "%.4f گرم".format(quote.grams))
                }
                QuoteRow("جمع معامله", "${fmtToman(quote.subtotalIrr)} تومان")
                QuoteRow("کارمزد (${pct}٪)", "${fmtToman(quote.commissionIrr)} تومان")
                // Buying shows the total as the amount payable, while selling shows it as the
                // amount received.
                val totalLabel = if (side == TradeSide.BUY) "مبلغ قابل پرداخت" else "مبلغ دریافتی"
                Text(
                    "$totalLabel: ${fmtToman(quote.totalIrr)} تومان",
                    fontWeight = FontWeight.Bold,
                    fontSize = 15.sp,
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
        }
    }
}

/**
 * Places a muted label and its value at opposite ends of one full-width row, top-aligned, with
 * both in 12sp text.
 */
@Composable
private fun QuoteRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
        Text(label, color = muted, fontSize = 12.sp)
        Text(value, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}
