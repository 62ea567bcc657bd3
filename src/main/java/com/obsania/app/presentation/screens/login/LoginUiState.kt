package com.obsania.app.presentation.screens.login

/**
 * Starts on the login tab with empty fields. navigateHome is a one-shot request that the screen
 * clears through onNavigatedHome once it has navigated.
 */
data class LoginUiState(
    val phone: String = "",
    val password: String = "",
    val firstName: String = "",
    val isRegister: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val loggedIn: Boolean = false,
    val navigateHome: Boolean = false,
    val showBiometricOffer: Boolean = false,
    val showUnlock: Boolean = false,
    val canUseBiometric: Boolean = false,
)
