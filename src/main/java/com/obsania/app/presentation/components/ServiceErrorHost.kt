/*
 * Renders two independent dialogs from the view model's state flows: one for a service-failure
 * message and one for a titled alert. Either, both or neither may be on screen at once, and each
 * dismiss callback clears only its own flow, which removes that dialog on the next recomposition.
 */
package com.obsania.app.presentation.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.obsania.app.presentation.error.AppAlert
import com.obsania.app.presentation.theme.Brand600
import com.obsania.app.presentation.theme.Danger
import com.obsania.app.presentation.theme.Success

/**
 * Shows a dialog whenever a service failure is reported via [ServiceErrorNotifier];
 * dismissing it clears the current message. Alerts (showError/showSuccess) get a plain dialog.
 */
@Composable
fun ServiceErrorHost(viewModel: ServiceErrorViewModel = hiltViewModel()) {
    // Each new value collected here triggers recomposition, and a null value means no dialog is
    // drawn.
    val message by viewModel.message.collectAsState()
    val alert by viewModel.alert.collectAsState()
    message?.let { msg ->
        ServiceErrorDialog(message = msg, onDismiss = viewModel::dismiss)
    }
    // The title color follows the alert's kind, and any kind other than SUCCESS or ERROR falls
    // back to Brand600.
    alert?.let { shownAlert ->
        AlertDialog(
            onDismissRequest = viewModel::dismissAlert,
            confirmButton = { TextButton(onClick = viewModel::dismissAlert) { Text("باشه") } },
            title = {
                Text(shownAlert.title, color = when (shownAlert.kind) {
                    AppAlert.Kind.SUCCESS -> Success
                    AppAlert.Kind.ERROR -> Danger
                    else -> Brand600
                })
            },
            text = { Text(shownAlert.message) },
        )
    }
}
