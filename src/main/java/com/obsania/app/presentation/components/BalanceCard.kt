/*
 * Stateless Compose pieces for the wallet screens: a balance card that can mask its amounts, a
 * round shortcut button and a ledger row. Amounts arrive as strings. Rial figures pass through
 * fmtIrr before the toman label is appended, while gram figures are printed as given. The caller
 * owns the hidden flag and every click handler, so toggling visibility only calls back.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsania.app.domain.model.LedgerEntry
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.brand800
import com.obsania.app.presentation.theme.cardBg
import com.obsania.app.presentation.theme.danger
import com.obsania.app.presentation.theme.goldBright
import com.obsania.app.presentation.theme.muted
import com.obsania.app.presentation.theme.success

/** Wallet balances: [irr] in rials (shown as toman) and [xau] in grams; masked while [hidden]. */
@Composable
fun BalanceCard(irr: String, xau: String, hidden: Boolean, onToggleHidden: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = brand800),
    ) {
        Column(modifier = Modifier.padding(20.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("موجودی حساب", color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp)
                // The icon shows what a tap will do: an open eye while hidden, a crossed-out eye
                // while visible.
                IconButton(onClick = onToggleHidden) {
                    Icon(
                        if (hidden) Icons.Outlined.Visibility else Icons.Outlined.VisibilityOff,
                        contentDescription = if (hidden) "نمایش موجودی" else "پنهان کردن موجودی",
                        tint = Color.White,
                    )
                }
            }
            // Masking replaces the whole text, unit included, with a fixed run of dots, so neither
            // the amount nor its length shows.
            Text(
                if (hidden) "••••••" else "${fmtIrr(irr)} تومان",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                if (hidden) "••••" else "$xau گرم طلا",
                modifier = Modifier.padding(top = 6.dp),
                color = goldBright,
                fontSize = 15.sp,
            )
        }
    }
}

/** Round shortcut button with a glyph and a label; the primary one is filled. */
@Composable
fun QuickAction(icon: String, label: String, isPrimary: Boolean = false, onClick: () -> Unit) {
    // clickable comes before padding, so the 4 dp padding is part of the touch area.
    Column(
        modifier = Modifier.clickable(onClick = onClick).padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // clip precedes background, so the fill follows the rounded 16 dp corners.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(if (isPrimary) brand600 else cardBg),
            contentAlignment = Alignment.Center,
        ) {
            Text(icon, color = if (isPrimary) Color.White else brand600, fontSize = 20.sp)
        }
        Text(label, modifier = Modifier.padding(top = 6.dp), fontSize = 12.sp)
    }
}

/** One wallet ledger row: description and date, and the signed amount (IRR as toman, XAU in grams). */
@Composable
fun LedgerItem(entry: LedgerEntry) {
    // Only the exact asset code "IRR" is treated as rials. Any other code, XAU included, is
    // printed as grams: asset "XAU" with amount "-0.5" shows -0.5 followed by the gram label.
    val amountText = if (entry.asset == "IRR") "${fmtIrr(entry.amount)} تومان" else "${entry.amount} گرم"
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = cardBg),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column the leftover width, so the amount keeps its natural
            // width at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                // An entry without a description shows its asset code instead.
                Text(entry.description ?: entry.asset, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                // take(10) keeps the leading yyyy-MM-dd part of an ISO-8601 timestamp; a shorter
                // string shows whole.
                Text(entry.createdAt.take(10), color = muted, fontSize = 11.sp)
            }
            // After trimming, a leading minus marks an outflow in danger colour. Any other amount,
            // zero included, is shown in success colour; for example " -200" is red.
            Text(
                amountText,
                color = if (entry.amount.trim().startsWith("-")) danger else success,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
