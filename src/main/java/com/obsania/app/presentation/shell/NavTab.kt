package com.obsania.app.presentation.shell

import androidx.compose.ui.graphics.vector.ImageVector

/** One bottom-navigation tab: its route, Persian label and icon. */
data class NavTab(
    val route: String,
    val label: String,
    val icon: ImageVector
)
