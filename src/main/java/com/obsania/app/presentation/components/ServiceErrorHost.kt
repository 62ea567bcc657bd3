package com.obsania.app.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Shows a dialog whenever a service failure is reported via [ServiceErrorNotifier];
 * dismissing it clears the current message.
 */
@Composable
fun ServiceErrorHost(viewModel: ServiceErrorViewModel = hiltViewModel()) {
    val message by viewModel.message.collectAsState()
    // A null message shows no dialog. Dismissing resets it to null, so the dialog disappears on
    // the next recomposition.
    message?.let { msg ->
        ServiceErrorDialog(message = msg, onDismiss = viewModel::dismiss)
    }
}
