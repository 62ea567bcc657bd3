/*
 * Draws a bottom navigation bar from a fixed list of five tabs and highlights the tab whose route
 * equals currentRoute. A tap goes to onNavigate, unless the route is in authRequiredRoutes and the
 * user is not logged in. In that case it goes to onLoginRequired with a message for that tab. The
 * composable keeps no state, so the caller owns the current route and the login flag.
 */
package com.obsania.app.presentation.shell

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsania.app.presentation.navigation.authRequiredRoutes
import com.obsania.app.presentation.theme.Brand600
import com.obsania.app.presentation.theme.CardBg
import com.obsania.app.presentation.theme.Muted

/**
 * The route strings must exactly match those in authRequiredRoutes and the caller's navigation
 * routes, since both checks below use plain string equality.
 */
private val tabs = listOf(
    NavTab("home", "خانه", Icons.Filled.Home),
    NavTab("history", "تاریخچه", Icons.Filled.History),
    NavTab("services", "خدمات", Icons.Filled.Apps),
    NavTab("wallet", "کیف پول", Icons.Filled.AccountBalanceWallet),
    NavTab("profile", "پروفایل", Icons.Filled.Person)
)

@Composable
fun BottomNav(
    currentRoute: String?,
    isLoggedIn: Boolean,
    onNavigate: (String) -> Unit,
    onLoginRequired: (String?) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CardBg),
        verticalArrangement = Arrangement.Top
    ) {
        // A fixed-colour divider separates the bar from the content above it.
        HorizontalDivider(color = Color(0xFFE2E8F0))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            tabs.forEach { tab ->
                val selected = currentRoute == tab.route
                // weight(1f) on each of the five columns gives every tab one fifth of the row
                // width.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // Guests are sent to login with a tab-specific message
                            if (tab.route in authRequiredRoutes && !isLoggedIn) {
                                // Only four routes have a message, so "services", or any other
                                // route in authRequiredRoutes, passes null and the caller must
                                // accept a null message.
                                onLoginRequired(
                                    when (tab.route) {
                                        "wallet" -> "برای دسترسی به کیف پول ابتدا وارد شوید."
                                        "profile" -> "برای مشاهده پروفایل ابتدا وارد شوید."
                                        "home" -> "برای دسترسی به حساب ابتدا وارد شوید."
                                        "history" -> "برای مشاهده تاریخچه ابتدا وارد شوید."
                                        else -> null
                                    }
                                )
                            } else {
                                // Tapping the tab that is already selected still calls onNavigate,
                                // so the caller decides how to handle a repeat navigation.
                                onNavigate(tab.route)
                            }
                        }
                        .padding(vertical = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon and the text share the selected colour, so both switch to Brand600
                    // together.
                    Icon(
                        imageVector = tab.icon,
                        contentDescription = tab.label,
                        tint = if (selected) Brand600 else Muted
                    )
                    Text(
                        text = tab.label,
                        color = if (selected) Brand600 else Muted,
                        fontSize = 10.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                    )
                }
            }
        }
    }
}
