package com.obsania.app.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's one preferences file; TokenStore keeps the token and the biometric choice in it. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "obsania_prefs")
