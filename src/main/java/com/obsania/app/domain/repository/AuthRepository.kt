package com.obsania.app.domain.repository

import com.obsania.app.domain.model.AuthResult
import kotlinx.coroutines.flow.Flow

/**
 * Authentication and session gating as the domain sees it.
 */
interface AuthRepository {
    /** Whether the user is signed in. */
    val isLoggedIn: Flow<Boolean>

    /** Authenticates with phone number and password. */
    suspend fun login(phone: String, password: String): AuthResult

    /** Creates a new user account. */
    suspend fun register(phone: String, password: String, firstName: String?): AuthResult

    /** Restores an existing session. */
    suspend fun initializeSession()

    /** Signs out and clears the session. */
    suspend fun logout()

    /** True while a valid session is gated behind biometric unlock. */
    val needsBiometricUnlock: Flow<Boolean>

    /**
     * Whether biometric login is turned on, as set by enableBiometric and disableBiometric.
     * needsBiometricUnlock says whether the gate is closed right now, so this can be true while
     * the gate is open.
     */
    val biometricEnabled: Flow<Boolean>

    /** Called after a successful biometric prompt to open the session gate. */
    fun unlockSession()

    /** Enables biometric login for the current session. */
    suspend fun enableBiometric()

    /** Disables biometric login. */
    suspend fun disableBiometric()

    /** Whether biometric hardware is available and enrolled. */
    fun canUseBiometric(): Boolean
}
