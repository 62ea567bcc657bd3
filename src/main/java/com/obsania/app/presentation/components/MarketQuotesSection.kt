/*
 * Renders market quotes as a titled section that groups them by category into horizontally
 * scrolling rows of fixed-width cards. The public composable filters the quote list once for each
 * category code and hands every matching quote to the private chip composable, which lays out
 * name, unit, Toman value and, for some quotes, a USD price. Nothing is remembered between
 * recompositions except each row's scroll position.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsania.app.data.remote.dto.MarketQuoteDto
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.cardBg
import com.obsania.app.presentation.theme.muted

/**
 * Keys must match the codes iterated in MarketQuotesSection; a code with no entry here falls back
 * to showing the raw code as its heading.
 */
private val categoryLabels = mapOf(
    "fx" to "ارز",
    "metal" to "فلزات",
    "crypto" to "رمزارز",
)

@Composable
fun MarketQuotesSection(
    quotes: List<MarketQuoteDto>,
    modifier: Modifier = Modifier,
) {
    // An empty list draws nothing at all, not even the section title and subtitle.
    if (quotes.isEmpty()) return

    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = "قیمت‌های روز بازار",
            modifier = Modifier.padding(bottom = 4.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = "دلار، یورو، درهم، نقره، بیت‌کوین و سایر نرخ‌ها",
            modifier = Modifier.padding(bottom = 10.dp),
            color = muted,
            fontSize = 11.sp,
        )
        // The order of this list fixes the on-screen order of the groups, and quotes whose
        // category is none of these three codes are never shown.
        listOf("fx", "metal", "crypto").forEach { cat ->
            val items = quotes.filter { it.category == cat }
            // Skipping here leaves out both the heading and the row, so a category with no quotes
            // takes up no space.
            if (items.isEmpty()) return@forEach
            Text(
                text = categoryLabels[cat] ?: cat,
                modifier = Modifier.padding(top = 4.dp, bottom = 6.dp),
                color = brand600,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Each category gets its own scroll state from the call inside the loop, so rows
            // scroll independently of one another.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Chips keep the order of the input list, and duplicate quotes each get their own
                // chip.
                items.forEach { q -> MarketQuoteChip(q) }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
private fun MarketQuoteChip(quote: MarketQuoteDto) {
    // The fixed 148 dp width keeps chips uniform, so a row wider than the screen scrolls instead
    // of squeezing its cards.
    Card(
        modifier = Modifier.width(148.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = cardBg),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(10.dp)) {
            // Long names are cut to one line with an ellipsis so that every card keeps the same
            // height.
            Text(
                text = quote.nameFa,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = quote.unitFa,
                color = muted,
                fontSize = 9.sp,
            )
            Text(
                text = fmtIrr(quote.valueIrr),
                modifier = Modifier.padding(top = 6.dp),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = "تومان",
                color = muted,
                fontSize = 9.sp,
            )
            // The USD line needs a positive value plus either the metal category or a symbol
            // ending in _OZ, so a crypto quote whose symbol is BTC_OZ also gets one. A value of
            // 2345.6 prints as $2,346, since the format groups thousands and drops decimals under
            // the default locale.
            if (quote.valueUsd != null && quote.valueUsd > 0 &&
                (quote.category == "metal" || quote.symbol.endsWith("_OZ"))
            ) {
                Text(
                    text = "$${String.format("%,.0f", quote.valueUsd)}",
                    modifier = Modifier.padding(top = 2.dp),
                    color = muted,
                    fontSize = 9.sp,
                )
            }
        }
    }
}
