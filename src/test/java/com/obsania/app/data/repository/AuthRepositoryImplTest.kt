/*
 * Tests the session gate of AuthRepositoryImpl against the real TokenStore and SessionLockStore on
 * the Robolectric context. The API is a proxy that throws on any call, so a passing test shows
 * that these methods decide the gate from local state alone. Each step changes the token, the
 * biometric choice or the lock, then reads the pair from isLoggedIn and needsBiometricUnlock.
 */
package com.obsania.app.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.data.local.BiometricAuthManager
import com.obsania.app.data.local.SessionLockStore
import com.obsania.app.data.local.TokenStore
import com.obsania.app.data.remote.GoldApiService
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The session gate: isLoggedIn and needsBiometricUnlock from the token, the biometric choice and the lock. */
@RunWith(AndroidJUnit4::class)
class AuthRepositoryImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val tokens = TokenStore(context)
    private val lock = SessionLockStore(tokens)
    /**
     * Any method call on this proxy fails with the method's name, which reveals an unexpected
     * network call.
     */
    private val api = Proxy.newProxyInstance(GoldApiService::class.java.classLoader, arrayOf(GoldApiService::class.java)) { _, m, _ ->
        error("no call expected: ${m.name}")
    } as GoldApiService
    private val repo = AuthRepositoryImpl(api, tokens, lock, BiometricAuthManager(context))

    /** (isLoggedIn, needsBiometricUnlock) */
    private fun gate() = runBlocking { repo.isLoggedIn.first() to repo.needsBiometricUnlock.first() }

    /**
     * Clears the stored token and choices so nothing carries over into the next test.
     */
    @After
    fun clear() = runBlocking { tokens.clear() }

    @Test
    fun gateFollowsTokenBiometricAndLock() = runBlocking {
        tokens.clear()
        repo.initializeSession()
        assertEquals(false to false, gate())
        // A whitespace-only token still counts as logged out.
        tokens.saveToken(" ")
        assertEquals(false to false, gate())
        tokens.saveToken("t-1")
        assertEquals(true to false, gate())
        // Without biometrics a stop leaves the session open.
        lock.lockIfNeeded()
        assertEquals(true to false, gate())
        repo.enableBiometric()
        assertEquals(true to false, gate())
        lock.lockIfNeeded()
        // Biometrics are on and the session is locked, so the user counts as logged out until
        // unlocked.
        assertEquals(false to true, gate())
        repo.unlockSession()
        assertEquals(true to false, gate())
        lock.lockIfNeeded()
        // Turning biometrics off while locked reopens the session.
        repo.disableBiometric()
        assertEquals(true to false, gate())
        repo.enableBiometric()
        lock.lockIfNeeded()
        // Logout clears everything even from the locked, biometric state.
        repo.logout()
        assertEquals(false to false, gate())
        // Logout dropped the biometric choice too.
        tokens.saveToken("t-2")
        assertEquals(true to false, gate())
    }

    @Test
    fun startWithBiometricsIsLockedOncePerProcess() = runBlocking {
        tokens.saveToken("t-1")
        tokens.setBiometricEnabled(true)
        repo.initializeSession()
        // With a stored token and biometrics on, the session starts locked.
        assertEquals(false to true, gate())
        repo.unlockSession()
        // A second initializeSession after unlocking does not lock again.
        repo.initializeSession()
        assertEquals(true to false, gate())
    }
}
