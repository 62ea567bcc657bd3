/*
 * Renders the gold trading screen as one vertically scrolling column driven by a single UI state
 * collected from TradeViewModel. Each card reads fields from that state and sends user input back
 * through view-model method references, so the screen holds no state of its own beyond scroll
 * position. Buy and sell clicks, and any message they produce, go through the same view model and
 * come back as new state.
 */
package com.obsania.app.presentation.screens.trade

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obsania.app.presentation.components.GoldPriceChartCard
import com.obsania.app.presentation.components.LiveGoldPriceCard
import com.obsania.app.presentation.components.MarketRatesRow
import com.obsania.app.presentation.components.PageHeader
import com.obsania.app.presentation.components.TradeCalculatorCard

@Composable
fun TradeScreen(viewModel: TradeViewModel = hiltViewModel()) {
    // collectAsState turns the view model's state stream into Compose state, so each new emission
    // recomposes the whole column with the latest snapshot.
    val state by viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PageHeader(title = "معامله")

        LiveGoldPriceCard(
            connected = state.connected,
            askText = state.askText,
            midText = state.midText,
            bidText = state.bidText
        )

        // The high and low labels get their Persian prefix only when the text is non-blank; a
        // blank value passes an empty string rather than a bare prefix.
        GoldPriceChartCard(
            priceText = state.priceText,
            changePercent = state.changePercent,
            highText = if (state.highText.isNotBlank()) "بیشترین: ${state.highText}" else "",
            lowText = if (state.lowText.isNotBlank()) "کمترین: ${state.lowText}" else "",
            points = state.chartPoints,
            selectedRange = state.chartRange,
            loading = state.chartLoading,
            error = state.chartError,
            onRangeSelect = viewModel::setChartRange
        )

        MarketRatesRow(
            usdTomanText = state.usdTomanText,
            ounceTomanText = state.ounceTomanText,
            spotUsdText = state.spotUsdText
        )

        // hasPrice is true only when both askPrice and bidPrice are non-null, so a missing price
        // on either side marks prices as unavailable for the calculator.
        TradeCalculatorCard(
            side = state.side,
            mode = state.calcMode,
            gramsInput = state.amount,
            tomanInput = state.tomanAmount,
            commissionBps = state.commissionBps,
            quote = state.quote,
            hasPrice = state.askPrice != null && state.bidPrice != null,
            onSideChange = viewModel::onSideChange,
            onModeChange = viewModel::onCalcModeChange,
            onGramsChange = viewModel::onAmountChange,
            onTomanChange = viewModel::onTomanChange
        )

        // This field and the calculator's gram input both read state.amount and call
        // onAmountChange, so typing in either one updates the other.
        OutlinedTextField(
            value = state.amount,
            onValueChange = viewModel::onAmountChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("مقدار طلا (گرم)") }
        )

        Button(
            onClick = viewModel::buy,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("خرید")
        }

        Button(
            onClick = viewModel::sell,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("فروش")
        }

        // The message text appears below the buttons only when state.message is non-null; a null
        // message renders nothing.
        state.message?.let {
            Text(text = it, modifier = Modifier.padding(8.dp))
        }
    }
}
