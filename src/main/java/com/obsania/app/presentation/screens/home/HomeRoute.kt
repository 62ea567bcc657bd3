package com.obsania.app.presentation.screens.home

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.obsania.app.presentation.navigation.Routes
import com.obsania.app.presentation.screens.login.navigateToLogin
import com.obsania.app.presentation.shell.AppShell

/**
 * Root "home" destination: the app shell with its own tab NavGraph. Logging out returns to a fresh
 * landing screen; a guest who picks login or register in the shell's dialog goes to that tab.
 * loginTabState (the tab last chosen on the login screen) is not needed here, because the chosen
 * tab travels with navigateToLogin.
 */
@Composable
fun HomeRoute(
    navController: NavHostController,
    isLoggedIn: Boolean,
    loginTabState: Boolean,
) {
    AppShell(
        navController = rememberNavController(),
        rootNavController = navController,
        isLoggedIn = isLoggedIn,
        onLogout = { navController.navigate(Routes.LANDING) { popUpTo(navController.graph.id) { inclusive = true } } },
        onLoginRequired = { register -> navController.navigateToLogin(register) },
    )
}
