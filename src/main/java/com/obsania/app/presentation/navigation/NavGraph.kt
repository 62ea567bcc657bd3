package com.obsania.app.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.obsania.app.presentation.screens.home.HomeScreen
import com.obsania.app.presentation.screens.profile.ProfileScreen
import com.obsania.app.presentation.screens.services.ServicesScreen

/**
 * navController drives only the destinations declared below. Shop and blog are not declared here,
 * so they go through rootNavController.
 */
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
            HomeScreen(
                onNavigate = onNavigate,
                onOpenStory = { url -> openStoryLink(rootNavController, url) }
            )
        }
        composable(Routes.HISTORY) {
            Screen("معاملات", "تاریخچه معاملات شما در اینجا نمایش داده می‌شود.")
        }
        composable(Routes.SERVICES) {
            ServicesScreen(
                onNavigate = onNavigate,
                onOpenShop = { rootNavController.navigate(Routes.SHOP) },
                onOpenBlog = { rootNavController.navigate(Routes.BLOG) },
                onOpenSupport = onOpenSupport
            )
        }
        composable(Routes.WALLET) {
            Screen("کیف پول", "موجودی کیف پول شما.")
        }
        composable(Routes.PROFILE) {
            ProfileScreen(onLogout = onLogout, onNavigate = onNavigate)
        }
        composable(Routes.TRADE) {
            Screen("خرید و فروش", "معاملات شما با نرخ لحظه‌ای اتصال مستقیم API توسعه داده می‌شود.")
        }
    }
}
