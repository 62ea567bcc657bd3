package com.obsania.app.presentation.screens.support

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/** Root "support" destination: the ticket screen, whose back button returns to the shell. */
@Composable
fun SupportRoute(navController: NavHostController) {
    Box(Modifier.statusBarsPadding().navigationBarsPadding()) {
        SupportScreen(onBack = { navController.popBackStack() })
    }
}
