/*
 * Builds the top-level screen frame: a price ticker holding a notification inbox, a toast banner,
 * the inner navigation graph and, on bottom-nav routes only, a bottom bar. Price and notification
 * state come from AppShellViewModel flows collected as Compose state, while the login-prompt state
 * lives in local remember slots. Navigation requests from the graph and the bottom bar pass
 * through a local guard that shows a login dialog for auth-required routes while logged out.
 * Choosing login or register in that dialog first hides it and records a pending action, which an
 * effect turns into onLoginRequired once the dialog is gone.
 */
package com.obsania.app.presentation.shell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.obsania.app.presentation.components.LoginRequiredDialog
import com.obsania.app.presentation.components.NotificationInboxButton
import com.obsania.app.presentation.components.NotificationToastBanner
import com.obsania.app.presentation.components.PriceTickerBar
import com.obsania.app.presentation.navigation.NavGraph
import com.obsania.app.presentation.navigation.authRequiredRoutes
import com.obsania.app.presentation.navigation.bottomNavRoutes
import com.obsania.app.presentation.theme.bgDefault
import kotlinx.coroutines.delay

/**
 * Records which dialog button was pressed, so the auth flow can start only after the dialog has
 * closed.
 */
private enum class PendingAuthAction {
    Login,
    Register
}

@Composable
fun AppShell(
    navController: NavHostController,
    rootNavController: NavHostController,
    isLoggedIn: Boolean,
    onLogout: () -> Unit,
    onLoginRequired: (Boolean) -> Unit,
    viewModel: AppShellViewModel = hiltViewModel()
) {
    val priceText by viewModel.priceText.collectAsState()
    val items by viewModel.items.collectAsState()
    val open by viewModel.panelOpen.collectAsState()
    val toast by viewModel.toast.collectAsState()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    val showBottomNav = currentRoute in bottomNavRoutes
    // Recomputed on each recomposition from the current list; an empty list gives 0.
    val unreadCount = items.count { !it.isRead }
    var showLoginDialog by remember { mutableStateOf(false) }
    var loginMessage by remember { mutableStateOf<String?>(null) }
    var pendingAuthAction by remember { mutableStateOf<PendingAuthAction?>(null) }

    // Passing null clears any earlier message, so the dialog falls back to the generic text given
    // to LoginRequiredDialog.
    fun promptLogin(message: String? = null) {
        loginMessage = message
        showLoginDialog = true
    }

    fun guardedNavigate(route: String) {
        // Only routes in authRequiredRoutes are blocked while logged out, and any other route
        // navigates normally. An auth-required route without its own message passes null and so
        // shows the generic text.
        if (route in authRequiredRoutes && !isLoggedIn) {
            promptLogin(
                when (route) {
                    "wallet" -> "برای دسترسی به کیف پول ابتدا وارد شوید."
                    "profile" -> "برای مشاهده پروفایل ابتدا وارد شوید."
                    "trade" -> "برای معامله طلا ابتدا وارد شوید."
                    "history" -> "برای مشاهده تاریخچه ابتدا وارد شوید."
                    else -> null
                }
            )
        } else {
            navController.navigate(route) {
                // For tabs, this pops back to the start destination while saving state, avoids a
                // duplicate top entry and restores the tab's saved state, so switching tabs does
                // not grow the back stack. Other routes are pushed normally.
                if (route in bottomNavRoutes) {
                    popUpTo(navController.graph.startDestinationId) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
    }

    // Keyed on both values, so it restarts when either one changes. For example, pressing Login
    // sets showLoginDialog to false and pendingAuthAction to Login; the effect waits 220 ms, calls
    // onLoginRequired(false), then clears the action. If the dialog reopens during the wait, this
    // run is cancelled before it makes the call.
    LaunchedEffect(showLoginDialog, pendingAuthAction) {
        if (!showLoginDialog && pendingAuthAction != null) {
            // Wait for the dialog to close before starting the auth flow.
            delay(220)
            when (pendingAuthAction) {
                PendingAuthAction.Login -> onLoginRequired(false)
                PendingAuthAction.Register -> onLoginRequired(true)
                // Needed because the nullable state is read again after the delay.
                null -> Unit
            }
            pendingAuthAction = null
        }
    }

    LoginRequiredDialog(
        visible = showLoginDialog,
        message = loginMessage ?: "برای دسترسی به این بخش لطفاً وارد حساب کاربری شوید یا ثبت‌نام کنید.",
        onLogin = {
            showLoginDialog = false
            pendingAuthAction = PendingAuthAction.Login
        },
        onRegister = {
            showLoginDialog = false
            pendingAuthAction = PendingAuthAction.Register
        },
        onDismiss = { showLoginDialog = false }
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgDefault)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        PriceTickerBar(priceText = priceText) {
            NotificationInboxButton(
                items = items,
                unreadCount = unreadCount,
                open = open,
                onToggle = viewModel::togglePanel,
                onClose = viewModel::closePanel,
                onMarkRead = viewModel::markRead,
                onMarkAll = viewModel::markAllRead
            )
        }
        NotificationToastBanner(
            toast = toast,
            onDismiss = viewModel::dismissToast
        )

        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // Keyed on isLoggedIn, so a login change yields a new reference whose guard reads the
            // current login state.
            val onNavigate = remember(isLoggedIn, navController) { ::guardedNavigate }
            val openSupport = remember(isLoggedIn, rootNavController) {
                {
                    // Support opens on the root controller, outside the inner graph, and requires
                    // login.
                    if (isLoggedIn) rootNavController.navigate("support") else promptLogin("برای ارسال تیکت پشتیبانی ابتدا وارد شوید.")
                }
            }
            NavGraph(
                navController = navController,
                rootNavController = rootNavController,
                onLogout = onLogout,
                onNavigate = onNavigate,
                onOpenSupport = openSupport
            )
        }

        if (showBottomNav) {
            BottomNav(
                currentRoute = currentRoute,
                isLoggedIn = isLoggedIn,
                onNavigate = remember(isLoggedIn, navController) { ::guardedNavigate },
                onLoginRequired = remember {
                    { message: String? -> promptLogin(message) }
                }
            )
        }
    }
}
