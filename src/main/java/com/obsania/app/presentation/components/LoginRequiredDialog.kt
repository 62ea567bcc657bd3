/*
 * A dialog that offers a guest the choice to log in or register. It keeps no state: no button
 * hides it by itself, so onLogin, onRegister and onDismiss must each clear the caller's visible
 * flag.
 */
package com.obsania.app.presentation.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.obsania.app.presentation.theme.brand600

/** Asks a guest to log in or register; shown only while [visible]. */
@Composable
fun LoginRequiredDialog(
    visible: Boolean,
    message: String,
    onLogin: () -> Unit,
    onRegister: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Leaving composition is what closes the dialog, so visibility lives entirely in the caller.
    if (!visible) return
    // A tap outside or a back press calls onDismiss, the same as the cancel button. The register
    // and cancel buttons share the dismiss slot.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("ورود به حساب کاربری") },
        text = { Text(message) },
        confirmButton = { Button(onClick = onLogin) { Text("ورود") } },
        dismissButton = {
            TextButton(onClick = onRegister) { Text("ثبت‌نام", color = brand600) }
            TextButton(onClick = onDismiss) { Text("انصراف") }
        },
    )
}
