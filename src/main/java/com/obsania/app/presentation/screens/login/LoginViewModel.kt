/*
 * Drives a login and registration screen through one LoginUiState flow, which the UI observes and
 * changes only through these methods. Submitting normalizes the phone and calls the login or
 * register use case. On success it either offers to enable biometrics or raises a navigate-home
 * flag. Separately, a collector started at construction shows an unlock prompt while the session
 * needs unlocking, biometrics are enabled and the device can use them. The UI must call
 * onNavigatedHome after acting on navigateHome so the flag is cleared.
 */
package com.obsania.app.presentation.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.data.local.BiometricAuthManager
import com.obsania.app.domain.usecase.CanUseBiometricUseCase
import com.obsania.app.domain.usecase.EnableBiometricUseCase
import com.obsania.app.domain.usecase.LoginUseCase
import com.obsania.app.domain.usecase.ObserveBiometricEnabledUseCase
import com.obsania.app.domain.usecase.ObserveNeedsBiometricUnlockUseCase
import com.obsania.app.domain.usecase.RegisterUseCase
import com.obsania.app.domain.usecase.UnlockSessionUseCase
import com.obsania.app.domain.util.normalizeIranMobile
import com.obsania.app.presentation.error.ServiceErrorNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val registerUseCase: RegisterUseCase,
    private val enableBiometricUseCase: EnableBiometricUseCase,
    private val unlockSessionUseCase: UnlockSessionUseCase,
    private val canUseBiometricUseCase: CanUseBiometricUseCase,
    observeBiometricEnabled: ObserveBiometricEnabledUseCase,
    observeNeedsBiometricUnlock: ObserveNeedsBiometricUnlockUseCase,
    val biometricAuthManager: BiometricAuthManager,
    private val serviceErrors: ServiceErrorNotifier,
) : ViewModel() {

    /**
     * Every write goes through update, whose compare-and-set retry keeps fields changed by
     * concurrent coroutines from being lost.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // The unlock prompt is shown only when a locked session, enabled biometrics and capable hardware coincide.
            combine(
                observeNeedsBiometricUnlock(),
                observeBiometricEnabled(),
            ) { needsUnlock, enabled ->
                needsUnlock && enabled && canUseBiometricUseCase()
            }.collect { showUnlock ->
                _uiState.update { it.copy(showUnlock = showUnlock) }
            }
        }
        // Computed once at construction, unlike the unlock check above, which asks about
        // capability again on every emission of either flow.
        _uiState.update { it.copy(canUseBiometric = canUseBiometricUseCase()) }
    }

    fun onPhoneChange(v: String) = _uiState.update { it.copy(phone = v) }
    fun onPasswordChange(v: String) = _uiState.update { it.copy(password = v) }
    fun onFirstNameChange(v: String) = _uiState.update { it.copy(firstName = v) }
    fun setRegisterMode(register: Boolean) = _uiState.update { it.copy(isRegister = register, errorMessage = null) }
    /**
     * Both mode setters clear any error, so a message from one form does not carry over to the
     * other.
     */
    fun toggleMode() = _uiState.update { state -> state.copy(isRegister = !state.isRegister, errorMessage = null) }

    fun submit() {
        // The state is read before launching, so the request uses the values present when submit
        // is called. The normalized phone is also written back into the field once loading starts.
        val s = _uiState.value
        val phone = normalizeIranMobile(s.phone)
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null, phone = phone) }
            runCatching {
                if (s.isRegister) {
                    // A blank first name such as "  " is sent as null, not as an empty string.
                    registerUseCase(phone, s.password, s.firstName.ifBlank { null })
                } else {
                    loginUseCase(phone, s.password)
                }
            }.onSuccess {
                val canBio = canUseBiometricUseCase()
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        loggedIn = true,
                        showBiometricOffer = canBio,
                    )
                }
                // Without biometric capability there is no offer to answer, so home is requested
                // at once. Otherwise navigation waits for the offer to be skipped or enabled.
                if (!canBio) requestNavigateHome()
            }.onFailure { e ->
                _uiState.update { it.copy(isLoading = false) }
                // The notifier turns the failure into a message and delivers it through this
                // callback, which stores it as errorMessage.
                serviceErrors.reportFailure(e) { msg ->
                    _uiState.update { state -> state.copy(errorMessage = msg) }
                }
            }
        }
    }

    fun skipBiometricOffer() {
        _uiState.update { it.copy(showBiometricOffer = false) }
        requestNavigateHome()
    }

    fun acceptBiometricOffer(onVerify: () -> Unit) {
        // Only runs the caller's step; the view model enables biometrics only in
        // onBiometricVerifiedForEnable.
        onVerify()
    }

    fun onBiometricVerifiedForEnable() {
        viewModelScope.launch {
            runCatching { enableBiometricUseCase() }
                .onSuccess {
                    _uiState.update { it.copy(showBiometricOffer = false) }
                    requestNavigateHome()
                }
                .onFailure { e ->
                    serviceErrors.reportFailure(e) { msg ->
                        _uiState.update { state -> state.copy(showBiometricOffer = false, errorMessage = msg) }
                    }
                    // A failed enable still leads home, with the offer hidden and the error
                    // message set.
                    requestNavigateHome()
                }
        }
    }

    fun unlockWithBiometric() {
        // Runs synchronously on the caller's thread, before the prompt is hidden and home is
        // requested.
        unlockSessionUseCase()
        _uiState.update { it.copy(showUnlock = false) }
        requestNavigateHome()
    }

    /**
     * Consumes the one-shot navigation event. Without this reset, navigateHome would stay true and
     * loggedIn would remain set.
     */
    fun onNavigatedHome() = _uiState.update { it.copy(loggedIn = false, navigateHome = false) }

    private fun requestNavigateHome() {
        _uiState.update { it.copy(navigateHome = true) }
    }
}
