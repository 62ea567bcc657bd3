package com.obsania.app.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.data.local.BiometricAuthManager
import com.obsania.app.domain.usecase.ObserveAuthStateUseCase
import com.obsania.app.domain.usecase.ObserveNeedsBiometricUnlockUseCase
import com.obsania.app.domain.usecase.UnlockSessionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * ViewModel for the root (top-level) composition.
 *
 * [needsBiometricUnlock] tells the root whether the session is locked. [unlockSession] and
 * [biometricAuthManager] are exposed so the root composition can drive the unlock flow.
 *
 * [stateIn] uses [SharingStarted.WhileSubscribed] with a 5-second stop timeout so the underlying
 * flows stop when the composable leaves composition and re-start if it returns quickly
 * (e.g., a short recomposition). The initial value is `false` in both cases.
 */
@HiltViewModel
class RootViewModel @Inject constructor(
    observeAuth: ObserveAuthStateUseCase,
    observeNeedsBiometricUnlock: ObserveNeedsBiometricUnlockUseCase,
    /** Exposed to the UI layer for biometric unlock. */
    val biometricAuthManager: BiometricAuthManager,
    private val unlockSessionUseCase: UnlockSessionUseCase,
) : ViewModel() {

    /**
     * Reads false until observeAuth first emits, so collectors can briefly see a logged-out state
     * at startup. The 5-second window also covers rotation: the ViewModel survives and the new
     * composition resubscribes in time, so the upstream is not restarted.
     */
    val isLoggedIn: StateFlow<Boolean> = observeAuth()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), initialValue = false)

    /** True when the app root should ask the user to unlock the session biometrically. */
    val needsBiometricUnlock: StateFlow<Boolean> = observeNeedsBiometricUnlock()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), initialValue = false)

    /** Delegates to [UnlockSessionUseCase]. */
    fun unlockSession() {
        // Invoked outside any coroutine, so the use case's invoke is a plain non-suspending call.
        unlockSessionUseCase()
    }
}
