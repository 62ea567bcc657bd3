/*
 * Builds the guest start screen from LandingViewModel's state. It shows a title, login and
 * register buttons, an optional biometric unlock, stories, live prices, a price chart, market
 * rates, a trade calculator, and links to the shop and blog. The whole page scrolls as one column.
 * The screen keeps no state of its own: it passes ready-made texts and flags down to each card,
 * and sends chart-range and calculator edits back to the view model. On biometric success the view
 * model is told first, and then the route's callback navigates.
 */
package com.obsania.app.presentation.screens.landing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.obsania.app.presentation.components.BiometricUnlockSection
import com.obsania.app.presentation.components.GoldPriceChartCard
import com.obsania.app.presentation.components.LiveGoldPriceCard
import com.obsania.app.presentation.components.MarketRatesRow
import com.obsania.app.presentation.components.PageHeader
import com.obsania.app.presentation.components.StoriesRow
import com.obsania.app.presentation.components.TradeCalculatorCard
import com.obsania.app.presentation.navigation.Routes
import com.obsania.app.presentation.navigation.openStoryLink
import com.obsania.app.presentation.screens.login.navigateToLogin
import com.obsania.app.presentation.theme.muted

@Composable
fun LandingRoute(navController: NavHostController) {
    // Login and register both go through navigateToLogin, which leaves the chosen tab for the
    // login screen. Shop and blog are pushed on top, so back returns here. Unlock pops LANDING
    // inclusively before showing HOME, so back does not return to this guest screen.
    LandingScreen(
        onLogin = { navController.navigateToLogin(register = false) },
        onRegister = { navController.navigateToLogin(register = true) },
        onOpenShop = { navController.navigate(Routes.SHOP) },
        onOpenBlog = { navController.navigate(Routes.BLOG) },
        onOpenStoryLink = { url -> navController.openStoryLink(url) },
        // A biometric unlock on the landing screen continues to the signed-in home.
        onUnlocked = { navController.navigate(Routes.HOME) { popUpTo(Routes.LANDING) { inclusive = true } } },
    )
}

/** Guest start screen: live price, chart, market rates, calculator, stories and the ways in. */
@Composable
fun LandingScreen(
    onLogin: () -> Unit,
    onRegister: () -> Unit,
    onOpenShop: () -> Unit,
    onOpenBlog: () -> Unit,
    onOpenStoryLink: (String) -> Unit,
    onUnlocked: () -> Unit,
    viewModel: LandingViewModel = hiltViewModel(),
) {
    // Collected as Compose state, so each new state redraws the cards.
    val state by viewModel.uiState.collectAsState()

    // The insets padding comes before verticalScroll, so it stays fixed at the screen edges, while
    // the 16dp padding after it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        PageHeader(title = "ObsaNia")
        Text("خرید و فروش آنلاین طلا با قیمت لحظه‌ای", color = muted)

        // Both buttons take weight(1f), so they split the row evenly.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onClick = onLogin, modifier = Modifier.weight(1f), shape = RoundedCornerShape(14.dp)) {
                Text("ورود")
            }
            OutlinedButton(onClick = onRegister, modifier = Modifier.weight(1f), shape = RoundedCornerShape(14.dp)) {
                Text("ثبت‌نام")
            }
        }

        // Shown only while a signed-in session waits for its biometric unlock.
        BiometricUnlockSection(
            visible = state.needsBiometricUnlock,
            biometricAuthManager = viewModel.biometricAuthManager,
            onUnlocked = {
                viewModel.unlockWithBiometric()
                onUnlocked()
            },
        )

        // StoryUrlResolver is passed as the row's URL resolver. Opened links go up through
        // onOpenStoryLink to the route, which hands them to openStoryLink.
        StoriesRow(
            stories = state.stories,
            resolveUrl = StoryUrlResolver,
            onOpenLink = onOpenStoryLink,
        )

        // connected follows hasLivePrice, while the ask, mid and bid texts come preformatted from
        // the state.
        LiveGoldPriceCard(
            connected = state.hasLivePrice,
            askText = state.askText,
            midText = state.midText,
            bidText = state.bidText,
        )

        // The high and low labels get their Persian prefix only when the value text is non-blank;
        // otherwise an empty string is passed. Range picks go to setChartRange, and
        // historyUnavailable is passed as the error flag.
        GoldPriceChartCard(
            priceText = state.priceText,
            changePercent = state.changePercent,
            highText = if (state.highIrrText.isNotBlank()) "بیشترین: ${state.highIrrText}" else "",
            lowText = if (state.lowIrrText.isNotBlank()) "کمترین: ${state.lowIrrText}" else "",
            points = state.chartPoints,
            selectedRange = state.chartRange,
            loading = state.historyLoading,
            error = state.historyUnavailable,
            onRangeSelect = viewModel::setChartRange,
        )

        // All three values are display strings taken as they are from the state.
        MarketRatesRow(
            usdTomanText = state.usdRateText,
            ounceTomanText = state.spotIrrText,
            spotUsdText = state.spotUsdText,
        )

        // The card shows the inputs and the quote, while side, mode, grams and toman edits go to
        // the view model, which supplies calcQuote. hasPrice is true only when both askPrice and
        // bidPrice are non-null. For example, a known ask with a missing bid still counts as no
        // price.
        TradeCalculatorCard(
            side = state.calcSide,
            mode = state.calcMode,
            gramsInput = state.calcAmount,
            tomanInput = state.calcToman,
            commissionBps = state.commissionBps,
            quote = state.calcQuote,
            hasPrice = state.askPrice != null && state.bidPrice != null,
            onSideChange = viewModel::onCalcSideChange,
            onModeChange = viewModel::onCalcModeChange,
            onGramsChange = viewModel::onCalcAmountChange,
            onTomanChange = viewModel::onCalcTomanChange,
        )

        // Shop and blog open from equal-width outlined buttons at the bottom of the page.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onOpenShop, modifier = Modifier.weight(1f), shape = RoundedCornerShape(14.dp)) {
                Text("فروشگاه جواهرات")
            }
            OutlinedButton(onClick = onOpenBlog, modifier = Modifier.weight(1f), shape = RoundedCornerShape(14.dp)) {
                Text("اخبار و مقالات")
            }
        }
    }
}
