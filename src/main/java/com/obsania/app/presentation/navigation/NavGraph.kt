/*
 * Builds the tab-level NavHost, which opens on HOME and has one destination per tab plus TRADE.
 * Routes outside this graph go elsewhere: SHOP, BLOG and story links go through rootNavController,
 * and any other route requested by a screen goes to the caller's onNavigate.
 */
package com.obsania.app.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.obsania.app.presentation.screens.history.HistoryScreen
import com.obsania.app.presentation.screens.home.HomeScreen
import com.obsania.app.presentation.screens.profile.ProfileScreen
import com.obsania.app.presentation.screens.services.ServicesScreen
import com.obsania.app.presentation.screens.trade.TradeScreen
import com.obsania.app.presentation.screens.wallet.WalletScreen

@Composable
fun NavGraph(
    navController: NavHostController,
    rootNavController: NavHostController,
    onLogout: () -> Unit,
    onNavigate: (String) -> Unit,
    onOpenSupport: () -> Unit
) {
    NavHost(navController = navController, startDestination = Routes.HOME) {
        composable(Routes.HOME) {
            // SHOP is not a destination in this NavHost, so it goes to the root controller; any
            // other route, e.g. HISTORY, goes to onNavigate unchanged.
            HomeScreen(
                onNavigate = { route -> if (route == Routes.SHOP) rootNavController.navigate(route) else onNavigate(route) },
                onOpenStoryLink = { url -> rootNavController.openStoryLink(url) }
            )
        }
        composable(Routes.HISTORY) {
            HistoryScreen()
        }
        composable(Routes.SERVICES) {
            // Shop and blog open on the root controller without passing through onNavigate.
            ServicesScreen(
                onNavigate = onNavigate,
                onOpenShop = { rootNavController.navigate(Routes.SHOP) },
                onOpenBlog = { rootNavController.navigate(Routes.BLOG) },
                onOpenSupport = onOpenSupport
            )
        }
        composable(Routes.WALLET) {
            WalletScreen()
        }
        composable(Routes.PROFILE) {
            ProfileScreen(onLogout = onLogout, onNavigate = onNavigate)
        }
        // TRADE is a destination here even though it is not in bottomNavRoutes.
        composable(Routes.TRADE) {
            TradeScreen()
        }
    }
}
