package com.obsania.app.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.obsania.app.domain.usecase.InitializeSessionUseCase
import com.obsania.app.domain.usecase.LockSessionUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

// coverage:ignore-file

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var initializeSession: InitializeSessionUseCase

    // Injected so onStop can lock the session.
    @Inject lateinit var lockSession: LockSessionUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One-time session initialization before the UI is shown.
        lifecycleScope.launch { initializeSession() }
        // enableEdgeToEdge runs before setContent so the first composed frame already lays out
        // behind the system bars.
        enableEdgeToEdge()
        setContent { ObsaNiaRoot() }
    }

    /**
     * The session locks whenever the app is NOT visible — pressing Home, switching apps, or the
     * screen turning off all stop us. We skip locking only on a configuration change (e.g.
     * rotation) so the in-memory session survives the Activity recreate.
     */
    override fun onStop() {
        super.onStop()
        if (!isChangingConfigurations) {
            // lifecycleScope is cancelled only when the Activity is destroyed, so a lock launched
            // from onStop is not cut off by the stop itself.
            lifecycleScope.launch { lockSession() }
        }
    }
}
