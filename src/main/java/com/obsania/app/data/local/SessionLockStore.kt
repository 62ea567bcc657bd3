package com.obsania.app.data.local

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory session gate for biometric login: false (locked) until the app starts without
 * biometrics, a password login, or a biometric unlock opens it. Never persisted, so a new process
 * starts locked.
 */
@Singleton
class SessionLockStore @Inject constructor(
    private val tokenStore: TokenStore,
) {
    private val unlocked = MutableStateFlow(false)
    val unlockedFlow: StateFlow<Boolean> = unlocked.asStateFlow()

    private var initialized = false

    /** Once per process, at app start: locked when biometrics are on, else open. */
    suspend fun initialize() {
        if (initialized) return
        initialized = true
        unlocked.value = !tokenStore.isBiometricEnabled()
    }

    fun unlock() {
        unlocked.value = true
    }

    /** Back to the locked start state (logout). */
    fun reset() {
        unlocked.value = false
    }

    /** Locks the session when biometric login is enabled; otherwise leaves it as it is. */
    suspend fun lockIfNeeded() {
        if (tokenStore.isBiometricEnabled()) unlocked.value = false
    }
}
