/*
 * Backs the profile screen by keeping editable name and email fields, phone, a loading flag,
 * biometric flags and a one-shot message in a single StateFlow that the UI observes. On
 * construction it reads whether biometrics can be used, starts following the stored enabled flag
 * and loads the profile. Turning biometrics on takes two steps: toggleBiometric(true) only marks a
 * pending request, and the UI must then call enableBiometric or cancelBiometricEnable. Use-case
 * failures go to ServiceErrorNotifier with a callback that can write a message into state.
 */
package com.obsania.app.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.data.local.BiometricAuthManager
import com.obsania.app.domain.usecase.CanUseBiometricUseCase
import com.obsania.app.domain.usecase.DisableBiometricUseCase
import com.obsania.app.domain.usecase.EnableBiometricUseCase
import com.obsania.app.domain.usecase.GetProfileUseCase
import com.obsania.app.domain.usecase.LogoutUseCase
import com.obsania.app.domain.usecase.ObserveBiometricEnabledUseCase
import com.obsania.app.domain.usecase.UpdateProfileUseCase
import com.obsania.app.presentation.error.ServiceErrorNotifier
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileViewModel @Inject constructor(
    private val getProfile: GetProfileUseCase,
    private val updateProfile: UpdateProfileUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val enableBiometricUseCase: EnableBiometricUseCase,
    private val disableBiometricUseCase: DisableBiometricUseCase,
    private val canUseBiometricUseCase: CanUseBiometricUseCase,
    observeBiometricEnabled: ObserveBiometricEnabledUseCase,
    val biometricAuthManager: BiometricAuthManager,
    private val serviceErrors: ServiceErrorNotifier,
) : ViewModel() {

    /**
     * Every change goes through update, which applies the copy atomically, so coroutines writing
     * different fields don't overwrite each other.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        // Availability is read once, synchronously, and is not refreshed later.
        _uiState.update { it.copy(biometricAvailable = canUseBiometricUseCase()) }
        viewModelScope.launch {
            // The collector lives until the ViewModel is cleared, and each emission overwrites
            // biometricEnabled, so the switch shows the stored value rather than the last toggle
            // request.
            observeBiometricEnabled().collect { enabled ->
                _uiState.update { it.copy(biometricEnabled = enabled) }
            }
        }
        // loading is set to false only when getProfile finishes, whether it succeeds or fails.
        load()
    }

    /**
     * These edits only change local state; nothing is sent until saveProfile.
     */
    fun onFirstNameChange(v: String) = _uiState.update { it.copy(firstName = v) }
    fun onLastNameChange(v: String) = _uiState.update { it.copy(lastName = v) }
    fun onEmailChange(v: String) = _uiState.update { it.copy(email = v) }

    fun toggleBiometric(enabled: Boolean) {
        // Disabling runs at once with no confirmation, and biometricEnabled is not set here; it
        // changes only through the observed flow.
        if (!enabled) {
            viewModelScope.launch {
                runCatching { disableBiometricUseCase() }
                    .onFailure { err ->
                        serviceErrors.reportFailure(err) { msg -> _uiState.update { it.copy(message = msg) } }
                    }
            }
            return
        }
        // Enabling requires a biometric confirmation first
        _uiState.update { it.copy(pendingBiometricEnable = true) }
    }

    /**
     * pendingBiometricEnable is cleared whether enabling succeeds or fails.
     */
    fun enableBiometric() {
        viewModelScope.launch {
            runCatching {
                enableBiometricUseCase()
            }.onSuccess {
                _uiState.update { it.copy(message = "ورود با اثر انگشت فعال شد", pendingBiometricEnable = false) }
            }.onFailure { err ->
                _uiState.update { it.copy(pendingBiometricEnable = false) }
                // The pending flag is cleared before the error is reported, so a confirmation
                // prompt tied to it closes even on failure.
                serviceErrors.reportFailure(err) { msg -> _uiState.update { it.copy(message = msg) } }
            }
        }
    }

    fun cancelBiometricEnable() {
        _uiState.update { it.copy(pendingBiometricEnable = false) }
    }

    fun saveProfile() {
        // The state is read before launching, so edits made after the call are not sent.
        val s = _uiState.value
        viewModelScope.launch {
            runCatching {
                // Blank fields are sent as null rather than empty; for example, a first name of "
                // " becomes null.
                updateProfile(
                    firstName = s.firstName.takeIf { it.isNotBlank() },
                    lastName = s.lastName.takeIf { it.isNotBlank() },
                    email = s.email.takeIf { it.isNotBlank() },
                )
            }.onSuccess { _uiState.update { it.copy(message = "ذخیره شد") } }
                .onFailure { err ->
                    serviceErrors.reportFailure(err) { msg -> _uiState.update { it.copy(message = msg) } }
                }
        }
    }

    fun logout(onDone: () -> Unit) {
        viewModelScope.launch {
            // There is no runCatching here, so if logoutUseCase throws, onDone is never called.
            logoutUseCase()
            onDone()
        }
    }

    private fun load() {
        viewModelScope.launch {
            runCatching { getProfile() }
                .onSuccess { profile ->
                    _uiState.update {
                        // Null names and email become "" so the text fields always get a string,
                        // while phone is copied as-is.
                        it.copy(
                            loading = false,
                            phone = profile.phone,
                            firstName = profile.firstName.orEmpty(),
                            lastName = profile.lastName.orEmpty(),
                            email = profile.email.orEmpty(),
                        )
                    }
                }
                .onFailure { err ->
                    _uiState.update { it.copy(loading = false) }
                    // The empty callback means no message is put into state when loading fails.
                    serviceErrors.reportFailure(err) { }
                }
        }
    }
}
