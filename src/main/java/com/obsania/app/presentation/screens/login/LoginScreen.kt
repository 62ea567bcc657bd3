/*
 * Runs the login and register screen and the handoff that picks its opening tab. A caller sets the
 * tab with navigateToLogin, which stores a flag on its own back-stack entry before navigating.
 * LoginRoute reads and removes that flag from the previous entry, pushes the mode into
 * LoginViewModel, reports it outward, and watches the state for the signal to go home. After login
 * it may offer biometric sign-in, running the system prompt through the view model's
 * biometricAuthManager. LoginScreen draws the form from the same view model, so the route and the
 * form share one state.
 */
package com.obsania.app.presentation.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.obsania.app.presentation.components.BiometricUnlockSection
import com.obsania.app.presentation.theme.danger

/** Key under which the opening screen leaves the tab (true = register) for the login screen. */
private const val REGISTER_TAB_KEY = "register"

/** Opens the login screen on the login tab, or on the register tab when [register] is true. */
fun NavHostController.navigateToLogin(register: Boolean) {
    // The flag is written before navigate, while the current entry is still the caller's. After
    // navigate, the current entry would be the login entry, where LoginRoute does not look. With
    // no current entry, the flag is dropped and the login screen uses initialRegisterState.
    currentBackStackEntry?.savedStateHandle?.set(REGISTER_TAB_KEY, register)
    // Navigates by the literal "login" route string rather than a Routes constant.
    navigate("login")
}

@Composable
fun LoginRoute(
    navController: NavHostController,
    initialRegisterState: Boolean,
    onRegisterStateChange: (Boolean) -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    // The biometric prompt needs a FragmentActivity. In any other context this is null, and
    // enabling is then treated as a skip.
    val activity = LocalContext.current as? FragmentActivity
    // A tab chosen by the screen that opened login wins over the one kept from the last visit.
    val registerTab = remember {
        // remember reads the flag once when the route enters composition, and remove consumes it.
        // A later visit without a new flag therefore falls back to initialRegisterState.
        navController.previousBackStackEntry?.savedStateHandle?.remove<Boolean>(REGISTER_TAB_KEY) ?: initialRegisterState
    }
    // Keyed on registerTab, which remember holds fixed, so this runs once per entry. It sets the
    // view model's mode and reports it through onRegisterStateChange.
    LaunchedEffect(registerTab) {
        viewModel.setRegisterMode(registerTab)
        onRegisterStateChange(registerTab)
    }
    // Runs whenever navigateHome changes. The flag is cleared in the view model before navigating,
    // so a state that still carries it cannot trigger a second navigation. popUpTo landing
    // inclusive removes landing and everything above it, login included, so back from home shows
    // neither.
    LaunchedEffect(state.navigateHome) {
        if (state.navigateHome) {
            viewModel.onNavigatedHome()
            navController.navigate("home") { popUpTo("landing") { inclusive = true } }
        }
    }

    // Offered after a successful login when the device supports biometrics; enabling runs the
    // prompt first, and a cancelled or failed prompt counts as skipping.
    BiometricOfferDialog(
        visible = state.showBiometricOffer,
        onEnable = {
            viewModel.acceptBiometricOffer {
                // Without an activity no prompt can be shown, so the offer is skipped at once.
                if (activity == null) {
                    viewModel.skipBiometricOffer()
                } else {
                    // Only a successful prompt reports the verification for enabling; both an
                    // error and a cancel skip the offer.
                    viewModel.biometricAuthManager.authenticate(
                        activity = activity,
                        title = "فعال‌سازی ورود بیومتریک",
                        subtitle = "اثر انگشت خود را ثبت کنید",
                        onSuccess = { viewModel.onBiometricVerifiedForEnable() },
                        onError = { viewModel.skipBiometricOffer() },
                        onCancel = { viewModel.skipBiometricOffer() },
                    )
                }
            }
        },
        onSkip = viewModel::skipBiometricOffer,
    )

    // The route's own view model is passed down, so the form and the route share one state. Tab
    // taps update the view model and report the new mode, the same two steps the opening tab takes
    // above.
    LoginScreen(
        onBack = { navController.popBackStack() },
        onRegisterModeChange = { register ->
            viewModel.setRegisterMode(register)
            onRegisterStateChange(register)
        },
        viewModel = viewModel,
    )
}

/**
 * Draws the form only, while navigation and the biometric offer stay in LoginRoute. Called without
 * a view model, it gets its own from hiltViewModel.
 */
@Composable
fun LoginScreen(
    onBack: () -> Unit,
    onRegisterModeChange: (Boolean) -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The title switches with isRegister between the register and sign-in wording.
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Text("‹", fontSize = 22.sp) }
            Text(if (state.isRegister) "ثبت‌نام" else "ورود به حساب", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        // The chips mirror isRegister and only call onRegisterModeChange. Switching tabs therefore
        // goes through the caller rather than changing the view model here.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(
                selected = !state.isRegister,
                onClick = { onRegisterModeChange(false) },
                label = { Text("ورود") },
            )
            FilterChip(
                selected = state.isRegister,
                onClick = { onRegisterModeChange(true) },
                label = { Text("ثبت‌نام") },
            )
        }

        // Uses a phone keyboard, and the placeholder shows the expected form: eleven digits
        // starting with 09.
        OutlinedTextField(
            value = state.phone,
            onValueChange = viewModel::onPhoneChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("شماره موبایل") },
            placeholder = { Text("09123456789") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        )
        // Masked on screen by PasswordVisualTransformation, while the state still holds the plain
        // text.
        OutlinedTextField(
            value = state.password,
            onValueChange = viewModel::onPasswordChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("رمز عبور") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        )
        // The first name is asked only when registering.
        if (state.isRegister) {
            OutlinedTextField(
                value = state.firstName,
                onValueChange = viewModel::onFirstNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("نام") },
                singleLine = true,
            )
        }

        // Any error message from the view model shows just above the submit button.
        state.errorMessage?.let { Text(it, color = danger, fontSize = 13.sp) }

        // Disabled while isLoading, so repeated taps cannot submit again mid-request.
        Button(
            onClick = viewModel::submit,
            enabled = !state.isLoading,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
        ) {
            // A small spinner replaces the label while loading.
            if (state.isLoading) CircularProgressIndicator(strokeWidth = 2.dp)
            else Text(if (state.isRegister) "ثبت‌نام" else "ورود", fontWeight = FontWeight.Bold)
        }

        // Shown when state.showUnlock is set. On success it only calls unlockWithBiometric, since
        // this screen navigates only through the navigateHome flag watched in LoginRoute.
        BiometricUnlockSection(
            visible = state.showUnlock,
            biometricAuthManager = viewModel.biometricAuthManager,
            onUnlocked = viewModel::unlockWithBiometric,
        )
    }
}
