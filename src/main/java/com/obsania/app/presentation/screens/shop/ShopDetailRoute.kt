package com.obsania.app.presentation.screens.shop

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.obsania.app.presentation.screens.login.navigateToLogin

/**
 * Root "shop_detail/{productId}" destination. A guest's login dialog (inside ShopDetailScreen)
 * opens the login screen on the chosen tab; loginTabState is not needed for that.
 */
@Composable
fun ShopDetailRoute(
    navController: NavHostController,
    isLoggedIn: Boolean,
    loginTabState: Boolean,
) {
    Box(Modifier.statusBarsPadding().navigationBarsPadding()) {
        ShopDetailScreen(
            isLoggedIn = isLoggedIn,
            onBack = { navController.popBackStack() },
            onLogin = { navController.navigateToLogin(register = false) },
            onRegister = { navController.navigateToLogin(register = true) },
        )
    }
}
