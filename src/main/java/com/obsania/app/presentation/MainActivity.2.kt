package com.obsania.app.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.compose.runtime.collectAsState
import com.obsania.app.presentation.components.BiometricLockOverlay
import com.obsania.app.presentation.theme.bgDefault

@Composable
fun RootNavigation(viewModel: RootViewModel = androidx.hilt.navigation.compose.hiltViewModel()) {
    // Collected as state so the screens given isLoggedIn recompose when it changes.
    val isLoggedInGlobal by viewModel.isLoggedIn.collectAsState()
    val needsUnlock by viewModel.needsBiometricUnlock.collectAsState()
    val navController = rememberNavController()
    // Held above the NavHost so the chosen tab outlives the login destination and is passed on to
    // the home and shop_detail screens.
    var loginTabState by remember { mutableStateOf(false) } // false -> login, true -> register

    val currentRoute = navController.currentBackStackEntry?.destination?.route

    // The lock overlay is only shown on the home screen while a biometric unlock is pending
    val showCustomLockOverlay = needsUnlock && currentRoute == "home"

    androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxSize()) {
        NavHost(
            navController = navController,
            startDestination = "landing",
            modifier = Modifier
                .fillMaxSize()
                .background(bgDefault)
        ) {
            composable("landing") {
                LandingRoute(navController)
            }
            composable("login") {
                LoginRoute(
                    navController = navController,
                    initialRegisterState = loginTabState,
                    onRegisterStateChange = { loginTabState = it }
                )
            }
            composable("home") {
                HomeRoute(
                    navController = navController,
                    isLoggedIn = isLoggedInGlobal,
                    loginTabState = loginTabState
                )
            }
            composable("shop") {
                ShopRoute(navController = navController)
            }
            // Callers must navigate with "shop_detail/" plus the id; the segment is read as a
            // String.
            composable(
                route = "shop_detail/{productId}",
                arguments = listOf(navArgument("productId") { type = NavType.StringType })
            ) {
                ShopDetailRoute(
                    navController = navController,
                    isLoggedIn = isLoggedInGlobal,
                    loginTabState = loginTabState
                )
            }
            composable("blog") {
                BlogRoute(navController = navController)
            }
            // Callers must navigate with "blog_detail/" plus the slug; the segment is read as a
            // String.
            composable(
                route = "blog_detail/{slug}",
                arguments = listOf(navArgument("slug") { type = NavType.StringType })
            ) {
                BlogDetailRoute(navController = navController)
            }
            composable("support") {
                SupportRoute(navController = navController)
            }
        }

        // Declared after the NavHost inside the Box, so it draws on top of whichever screen is
        // showing.
        BiometricLockOverlay(
            isVisible = showCustomLockOverlay,
            biometricAuthManager = viewModel.biometricAuthManager,
            onUnlockSuccess = viewModel::unlockSession
        )
    }
}
