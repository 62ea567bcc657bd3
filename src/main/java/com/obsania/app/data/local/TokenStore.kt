/*
 * Keeps an access token and a biometric-enabled flag in the app's Preferences DataStore, readable
 * as live flows or as one-shot suspend snapshots via first(). Writes run inside edit transactions,
 * and login state is derived from the token.
 */
package com.obsania.app.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class TokenStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val tokenKey = stringPreferencesKey("access_token")
    private val biometricKey = booleanPreferencesKey("biometric_enabled")

    val tokenFlow: Flow<String?> = context.dataStore.data.map { prefs -> prefs[tokenKey] }

    /**
     * A missing key reads as false, so the flag only needs storing when true.
     */
    val biometricEnabledFlow: Flow<Boolean> = context.dataStore.data
        .map { prefs -> prefs[biometricKey] == true }

    /**
     * A saved empty or whitespace-only token counts as logged out.
     */
    val isLoggedIn: Flow<Boolean> = tokenFlow.map { !it.isNullOrBlank() }

    suspend fun saveToken(token: String) {
        context.dataStore.edit { prefs ->
            prefs[tokenKey] = token
        }
    }

    suspend fun setBiometricEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            if (enabled) {
                prefs[biometricKey] = true
            } else {
                // Removing the key instead of writing false still reads back as false.
                prefs.remove(biometricKey)
            }
        }
    }

    suspend fun isBiometricEnabled(): Boolean {
        return context.dataStore.data.first()[biometricKey] == true
    }

    suspend fun clear() {
        // Both keys are removed in one edit, so they change together.
        context.dataStore.edit { prefs ->
            prefs.remove(tokenKey)
            prefs.remove(biometricKey)
        }
    }

    /**
     * Returns null before any save or after clear.
     */
    suspend fun currentToken(): String? = context.dataStore.data.first()[tokenKey]
}
