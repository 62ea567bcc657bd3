/*
 * Stateless Compose cards for the gold-price screens: a live ask/mid/bid card, a history chart
 * card with range chips, a row of daily market rates and a header price strip. Prices arrive as
 * preformatted strings; only changePercent and the chart points are numbers. The chart area shows
 * a spinner, an error text or the line drawn by PriceLine, checked in that order. Range chips
 * report the wire range key through onRangeSelect, and the highlighted chip follows whatever
 * selectedRange the caller passes back.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.cardBg
import com.obsania.app.presentation.theme.danger
import com.obsania.app.presentation.theme.gold
import com.obsania.app.presentation.theme.muted
import com.obsania.app.presentation.theme.success

/** Live buy / mid / sell price per gram, with the connection state of the price feed. */
@Composable
fun LiveGoldPriceCard(connected: Boolean, askText: String, midText: String, bidText: String) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = cardBg),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Positional arguments are modifier, horizontal arrangement and vertical alignment,
            // which puts the title and the status at opposite ends.
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                Text("قیمت لحظه‌ای هر گرم طلا", fontWeight = FontWeight.SemiBold)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // A small round dot that is green while connected and muted while the feed is
                    // still connecting.
                    Box(Modifier.size(8.dp).clip(CircleShape).background(if (connected) success else muted))
                    Text(if (connected) "زنده" else "در حال اتصال...", color = muted, fontSize = 11.sp)
                }
            }
            // Top alignment keeps the three price cells level even when one value wraps.
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
                PriceCell("خرید", askText, success)
                PriceCell("میانگین", midText, gold)
                PriceCell("فروش", bidText, danger)
            }
            Text("قیمت‌ها به تومان", color = muted, fontSize = 11.sp)
        }
    }
}

/**
 * A label over a bold value in the colour of its side of the market.
 */
@Composable
private fun PriceCell(label: String, value: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = muted, fontSize = 11.sp)
        Text(value, color = color, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

/** Ranges offered by the chart, as sent to the price-history endpoint. */
private val chartRanges = listOf("24h" to "۲۴ ساعت", "7d" to "۷ روز", "30d" to "۳۰ روز", "1y" to "۱ سال")

/** Price-history line chart with its change, high / low, and chips that switch the range. */
@Composable
fun GoldPriceChartCard(
    priceText: String,
    changePercent: Double,
    highText: String,
    lowText: String,
    points: List<Double>,
    selectedRange: String,
    loading: Boolean,
    error: Boolean,
    onRangeSelect: (String) -> Unit,
) {
    // A single card holds the header, price, high and low, chart area and range chips, stacked
    // with 8 dp gaps.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = cardBg),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                Text("نمودار قیمت طلا", fontWeight = FontWeight.SemiBold)
                // "%+.2f" always prints a sign and two decimals, so 1.234 gives +1.23 and -0.5
                // gives -0.50. Zero counts as a rise and is shown green as +0.00. The format uses
                // the default locale, so the digits follow the device locale.
                Text(
                    "%+.2f٪".format(changePercent),
                    color = if (changePercent >= 0) success else danger,
                    fontSize = 13.sp,
                )
            }
            Text("$priceText تومان", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
                Text(highText, color = muted, fontSize = 11.sp)
                Text(lowText, color = muted, fontSize = 11.sp)
            }
            Box(Modifier.fillMaxWidth().height(140.dp), contentAlignment = Alignment.Center) {
                // loading wins over error, so a past error is hidden while a reload runs.
                when {
                    loading -> CircularProgressIndicator()
                    error -> Text("دریافت نمودار ممکن نشد", color = muted, fontSize = 12.sp)
                    else -> PriceLine(points)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each pair is (wire key, label). The chip is selected by comparing the wire key,
                // and the same key is passed to onRangeSelect.
                chartRanges.forEach { (range, label) ->
                    FilterChip(
                        selected = selectedRange == range,
                        onClick = { onRangeSelect(range) },
                        label = { Text(label, fontSize = 12.sp) },
                    )
                }
            }
        }
    }
}

@Composable
private fun PriceLine(points: List<Double>) {
    Canvas(Modifier.fillMaxSize()) {
        // A flat series, or one with fewer than two points, is a level line through the middle.
        if (isFlatChart(points)) {
            drawLine(brand600, Offset(0f, size.height / 2), Offset(size.width, size.height / 2), strokeWidth = 3f)
            return@Canvas
        }
        // Past the flat check, the code takes the series to have at least two points with max
        // above min, so the divisions by points.size - 1 and by max - min are nonzero.
        val min = points.min()
        val max = points.max()
        // Points are spread evenly across the width: 5 points on a 400 px canvas sit 100 px apart,
        // the last at x = 400.
        val stepX = size.width / (points.size - 1)
        val path = Path()
        points.forEachIndexed { i, p ->
            val x = i * stepX
            // Values are scaled into the height with the axis flipped, because canvas y grows
            // downward: min lands on the bottom edge and max on the top. For example, with min 10,
            // max 20 and p 15 on a 140 px height, y = 70.
            val y = size.height - ((p - min) / (max - min)).toFloat() * size.height
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        // The Stroke style draws the path as a 3 px line instead of filling the area under it.
        drawPath(path, brand600, style = Stroke(width = 3f))
    }
}

/** Daily rates: the dollar and the ounce in toman, and the world ounce price in dollars. */
@Composable
fun MarketRatesRow(usdTomanText: String, ounceTomanText: String, spotUsdText: String) {
    // Equal weights split the width into three same-size cells.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Modifier.weight exists only inside RowScope, so it is built here and passed to RateCell.
        RateCell("دلار (تومان)", usdTomanText, Modifier.weight(1f))
        RateCell("انس (تومان)", ounceTomanText, Modifier.weight(1f))
        RateCell("انس جهانی (دلار)", spotUsdText, Modifier.weight(1f))
    }
}

@Composable
private fun RateCell(label: String, value: String, modifier: Modifier) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = cardBg),
    ) {
        Column(Modifier.padding(10.dp)) {
            Text(label, color = muted, fontSize = 11.sp)
            Text(value, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** Header strip with the live gold price and trailing [actions] (the notification bell). */
@Composable
fun PriceTickerBar(priceText: String, actions: @Composable () -> Unit) {
    // background comes before padding, so the fill covers the padded area too.
    Row(
        modifier = Modifier.fillMaxWidth().background(cardBg).padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Text("قیمت هر گرم طلا", color = muted, fontSize = 11.sp)
            Text(priceText, color = gold, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        // SpaceBetween pushes the actions slot to the end opposite the price.
        actions()
    }
}
