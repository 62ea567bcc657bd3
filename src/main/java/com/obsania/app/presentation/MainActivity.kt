/*
 * Starts session setup, hosts the Compose UI, and locks the session when the activity stops for
 * any reason other than a configuration change. Setup runs in a launched coroutine, so the UI is
 * set up without waiting for it to finish. RootNavigation reads the login and pending-unlock flows
 * from RootViewModel. It keeps the login/register tab choice in composition state shared by the
 * login, home and shop detail destinations. When an unlock is pending and the current route is
 * home, it stacks a biometric overlay on top of the navigation host.
 */
package com.obsania.app.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.obsania.app.domain.usecase.InitializeSessionUseCase
import com.obsania.app.domain.usecase.LockSessionUseCase
import com.obsania.app.presentation.components.BiometricLockOverlay
import com.obsania.app.presentation.components.ServiceErrorHost
import com.obsania.app.presentation.screens.blog.BlogDetailRoute
import com.obsania.app.presentation.screens.blog.BlogRoute
import com.obsania.app.presentation.screens.home.HomeRoute
import com.obsania.app.presentation.screens.landing.LandingRoute
import com.obsania.app.presentation.screens.login.LoginRoute
import com.obsania.app.presentation.screens.shop.ShopDetailRoute
import com.obsania.app.presentation.screens.shop.ShopRoute
import com.obsania.app.presentation.screens.support.SupportRoute
import com.obsania.app.presentation.theme.ObsaNiaTheme
import com.obsania.app.presentation.theme.bgDefault
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

// coverage:ignore-file

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var initializeSession: InitializeSessionUseCase

    // Injected so onStop can lock the session.
    @Inject lateinit var lockSession: LockSessionUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first, because the Hilt base class injects the lateinit fields here; the
        // launch below would fail on an uninitialized use case otherwise.
        super.onCreate(savedInstanceState)
        // One-time session initialization before the UI is shown.
        lifecycleScope.launch { initializeSession() }
        // Called before setContent so the composed content is laid out edge to edge from the first
        // frame.
        enableEdgeToEdge()
        setContent { ObsaNiaRoot() }
    }

    /**
     * The session locks whenever the app is NOT visible — pressing Home, switching apps, or the
     * screen turning off all stop us. We skip locking only on a configuration change (e.g.
     * rotation) so the in-memory session survives the Activity recreate.
     */
    override fun onStop() {
        super.onStop()
        if (!isChangingConfigurations) {
            lifecycleScope.launch { lockSession() }
        }
    }
}

/** App theme around the root navigation, with the service-error dialog host above it. */
@Composable
fun ObsaNiaRoot() {
    ObsaNiaTheme {
        RootNavigation()
        ServiceErrorHost()
    }
}

@Composable
fun RootNavigation(viewModel: RootViewModel = hiltViewModel()) {
    // Both states start as false from the ViewModel's stateIn, so the first frames render as
    // logged out and unlocked until the flows emit.
    val isLoggedInGlobal by viewModel.isLoggedIn.collectAsState()
    val needsUnlock by viewModel.needsBiometricUnlock.collectAsState()
    val navController = rememberNavController()
    var loginTabState by remember { mutableStateOf(false) } // false -> login, true -> register

    // This is the route pattern, not the filled path, so on a shop detail screen it reads
    // "shop_detail/{productId}"; it is null before the NavHost has a current entry, which keeps
    // the overlay hidden.
    val currentRoute = navController.currentBackStackEntry?.destination?.route

    // The lock overlay is only shown on the home screen while a biometric unlock is pending
    val showCustomLockOverlay = needsUnlock && currentRoute == "home"

    Box(modifier = Modifier.fillMaxSize()) {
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
            // The tab choice lives above the NavHost, so leaving login and coming back restores
            // the last tab through initialRegisterState.
            composable("login") {
                LoginRoute(
                    navController = navController,
                    initialRegisterState = loginTabState,
                    onRegisterStateChange = { loginTabState = it }
                )
            }
            // Home only reads loginTabState; login is the only destination given a setter for it.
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
            // A path such as shop_detail/42 matches here and delivers productId as the string
            // "42".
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
            // The slug segment is declared as a string argument in the same way as productId.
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

        // Emitted after the NavHost inside the Box, so it is drawn on top of every destination
        // while visible; onUnlocked forwards to the ViewModel's unlockSession.
        BiometricLockOverlay(
            visible = showCustomLockOverlay,
            biometricAuthManager = viewModel.biometricAuthManager,
            onUnlocked = viewModel::unlockSession
        )
    }
}
