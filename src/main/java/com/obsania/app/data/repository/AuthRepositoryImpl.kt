/*
 * Handles authentication by calling the remote API, storing the returned token and deriving login
 * state from three stored flows. Login and register save the token and unlock the session before
 * mapping the response, while logout clears the token and resets the lock. The biometric flag
 * lives in the token store and the unlock state lives in the session lock store. Both isLoggedIn
 * and needsBiometricUnlock recompute whenever any of the three flows emits.
 */
package com.obsania.app.data.repository

import com.obsania.app.data.local.BiometricAuthManager
import com.obsania.app.data.local.SessionLockStore
import com.obsania.app.data.local.TokenStore
import com.obsania.app.data.mapper.toDomain
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.data.remote.dto.LoginRequestDto
import com.obsania.app.data.remote.dto.RegisterRequestDto
import com.obsania.app.domain.model.AuthResult
import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val api: GoldApiService,
    private val tokenStore: TokenStore,
    private val sessionLockStore: SessionLockStore,
    private val biometricAuthManager: BiometricAuthManager,
) : AuthRepository {
    // Logged in when a token exists and, if biometrics are on, the session has been unlocked
    override val isLoggedIn: Flow<Boolean> = combine(
        tokenStore.tokenFlow,
        tokenStore.biometricEnabledFlow,
        sessionLockStore.unlockedFlow,
    ) { token, biometricEnabled, unlocked ->
        !token.isNullOrBlank() && (!biometricEnabled || unlocked)
    }
    override val biometricEnabled: Flow<Boolean> = tokenStore.biometricEnabledFlow
    /**
     * True only when a non-blank token is stored, biometrics are on and the session is still
     * locked. With a token present, exactly one of this and isLoggedIn holds.
     */
    override val needsBiometricUnlock: Flow<Boolean> = combine(
        tokenStore.tokenFlow,
        tokenStore.biometricEnabledFlow,
        sessionLockStore.unlockedFlow,
    ) { token, biometricEnabled, unlocked ->
        !token.isNullOrBlank() && biometricEnabled && !unlocked
    }

    override suspend fun login(phone: String, password: String): AuthResult {
        // If this call throws, nothing is stored and the exception reaches the caller.
        val response = api.login(LoginRequestDto(phone, password))
        tokenStore.saveToken(response.accessToken)
        sessionLockStore.unlock()
        return response.toDomain()
    }

    override suspend fun register(phone: String, password: String, firstName: String?): AuthResult {
        val response = api.register(RegisterRequestDto(phone, password, firstName))
        tokenStore.saveToken(response.accessToken)
        sessionLockStore.unlock()
        return response.toDomain()
    }

    override suspend fun logout() {
        tokenStore.clear()
        sessionLockStore.reset()
    }

    override fun canUseBiometric(): Boolean = biometricAuthManager.canAuthenticate()

    override suspend fun enableBiometric() {
        tokenStore.setBiometricEnabled(true)
        sessionLockStore.unlock()
    }

    /**
     * Unlocking here as well keeps the session open if biometrics are turned on again later.
     */
    override suspend fun disableBiometric() {
        tokenStore.setBiometricEnabled(false)
        sessionLockStore.unlock()
    }

    override fun unlockSession() {
        sessionLockStore.unlock()
    }

    override suspend fun initializeSession() {
        sessionLockStore.initialize()
    }
}
