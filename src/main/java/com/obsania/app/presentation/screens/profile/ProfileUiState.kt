package com.obsania.app.presentation.screens.profile

/**
 * Starts loading with empty fields; pendingBiometricEnable asks the screen to run the biometric
 * prompt before enabling.
 */
data class ProfileUiState(
    val loading: Boolean = true,
    val phone: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val biometricAvailable: Boolean = false,
    val biometricEnabled: Boolean = false,
    val pendingBiometricEnable: Boolean = false,
    val message: String? = null,
)
