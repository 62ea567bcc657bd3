/*
 * Renders the home page as one vertically scrolling column fed by HomeViewModel's uiState. On each
 * recomposition the screen reads the current state and passes pieces of it to display components.
 * User input goes back by two paths: ViewModel method references handle the hide toggle, chart
 * range and calculator fields, and the onNavigate callback receives route strings. Story links go
 * to onOpenStoryLink, which does nothing unless the caller supplies it. PromoBanner is a private
 * fixed-size clickable card used only in the horizontally scrolling banner row.
 */
package com.obsania.app.presentation.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obsania.app.presentation.components.BalanceCard
import com.obsania.app.presentation.components.GoldPriceChartCard
import com.obsania.app.presentation.components.LiveGoldPriceCard
import com.obsania.app.presentation.components.MarketRatesRow
import com.obsania.app.presentation.components.PageHeader
import com.obsania.app.presentation.components.QuickAction
import com.obsania.app.presentation.components.StoriesRow
import com.obsania.app.presentation.components.TradeCalculatorCard
import com.obsania.app.presentation.components.resolveStoryUrl
import com.obsania.app.presentation.theme.brand800
import com.obsania.app.presentation.theme.goldBright

/**
 * Stateless apart from the injected ViewModel: all data comes from uiState, and every action
 * either calls the ViewModel or hands a route string to onNavigate, so the caller owns navigation.
 */
@Composable
fun HomeScreen(
    onNavigate: (String) -> Unit,
    onOpenStoryLink: (String) -> Unit = {},
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // collectAsState() with no initial value needs a StateFlow, whose current value seeds the
    // first frame; each new emission makes the reads of state below recompose.
    val state by viewModel.uiState.collectAsState()

    // The whole page scrolls as one unit with 16dp between sections; the bottom padding comes
    // after verticalScroll, so it sits inside the scrolled content and shows only at the end.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        PageHeader(title = "حساب طلا")

        // ── Story row ─────────────────────────
        StoriesRow(
            stories = state.stories,
            modifier = Modifier.padding(top = 4.dp),
            resolveUrl = ::resolveStoryUrl,
            onOpenLink = onOpenStoryLink,
        )

        // Simple loading placeholder
        if (state.loading) {
            // While loading, only the balance card is swapped for the spinner; every other section
            // still renders with whatever values state holds at that moment.
            CircularProgressIndicator(modifier = Modifier.padding(32.dp))
        } else {
            // Masking of the amounts is left to BalanceCard; this screen only forwards the hidden
            // flag and the ViewModel's toggle.
            BalanceCard(
                irr = state.irr,
                xau = state.xau,
                hidden = state.hidden,
                onToggleHidden = viewModel::toggleHidden,
            )
        }

        // Quick actions
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // Only the first action is drawn as primary; it and the next one both send the same
            // route "trade", and nothing here passes which of the two was tapped.
            QuickAction(icon = "↓", label = "خرید",        isPrimary = true)   { onNavigate("trade") }
            QuickAction(icon = "↑", label = "فروش",        isPrimary = false)  { onNavigate("trade") }
            QuickAction(icon = "🕐", label = "درخواست‌ها",  isPrimary = false)  { onNavigate("history") }
            QuickAction(icon = "▦", label = "بیشتر",        isPrimary = false)  { onNavigate("services") }
        }

        // Shops banner
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each banner only triggers navigation; the second sends "services", the same route as
            // the last quick action.
            PromoBanner(
                title     = "فروشگاه جواهرات",
                desc      = "خرید با قیمت روز",
                bgColor   = goldBright,
                onClick   = { onNavigate("shop") },
            )
            PromoBanner(
                title     = "تحویل فیزیکی",
                desc      = "دریافت از شعب",
                bgColor   = brand800,
                onClick   = { onNavigate("services") },
            )
        }

        // The ask, mid and bid values arrive already formatted as text, so this call does no
        // number formatting of its own.
        LiveGoldPriceCard(
            connected = state.connected,
            askText   = state.askText,
            midText   = state.midText,
            bidText   = state.bidText,
        )

        // The high and low labels get their prefix only when the value is not blank. For example,
        // highText "5,000" becomes the prefix followed by "5,000", while "" or "  " yields "", so
        // no bare prefix is shown. Range taps go to setChartRange, which updates the chartRange,
        // loading and error fields read here.
        GoldPriceChartCard(
            priceText      = state.priceText,
            changePercent  = state.changePercent,
            highText       = if (state.highText.isNotBlank()) "بیشترین: ${state.highText}" else "",
            lowText        = if (state.lowText.isNotBlank())  "کمترین: ${state.lowText}"  else "",
            points         = state.chartPoints,
            selectedRange  = state.chartRange,
            loading        = state.chartLoading,
            error          = state.chartError,
            onRangeSelect  = viewModel::setChartRange,
        )

        // Daily market rates
        MarketRatesRow(
            usdTomanText   = state.usdTomanText,
            ounceTomanText = state.ounceTomanText,
            spotUsdText    = state.spotUsdText,
        )

        // TradeCalculatorCard — standalone calculator
        TradeCalculatorCard(
            side            = state.calcSide,
            mode            = state.calcMode,
            gramsInput      = state.calcAmount,
            tomanInput      = state.calcToman,
            commissionBps   = state.commissionBps,
            quote           = state.calcQuote,
            hasPrice        = state.askPrice != null && state.bidPrice != null,
            onSideChange    = viewModel::onCalcSideChange,
            onModeChange    = viewModel::onCalcModeChange,
            onGramsChange   = viewModel::onCalcAmountChange,
            onTomanChange   = viewModel::onCalcTomanChange,
        )
    }
}

// ── Promo banner used inside the shops scroll row ────────────────────

@Composable
private fun PromoBanner(
    title: String,
    desc: String,
    bgColor: Color,
    onClick: () -> Unit,
) {
    // Modifier order matters here. clip comes before background so the color follows the 16dp
    // rounded corners. clickable comes before padding so the whole 260×96dp box is the touch
    // target and its ripple is clipped. The final padding only insets the text. The fixed width
    // lets the parent row overflow and scroll sideways.
    Box(
        modifier = Modifier
            .width(260.dp)
            .height(96.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(bgColor)
            .clickable(onClick = onClick)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column {
            // The title is the emphasized line: bold, 16sp, white over the caller's background
            // color.
            Text(
                text       = title,
                color      = Color.White,
                fontSize   = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // A 4dp gap separates the title from the description in the Column.
            Spacer(Modifier.height(4.dp))
            // The description uses white at 0.9 alpha and a smaller 13sp size, so it reads as
            // secondary to the title.
            Text(
                text     = desc,
                color    = Color.White.copy(alpha = .9f),
                fontSize = 13.sp,
            )
        }
    }
}
