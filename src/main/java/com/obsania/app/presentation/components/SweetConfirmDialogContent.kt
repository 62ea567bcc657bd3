/*
 * Draws a centered confirmation dialog with a warning badge, a title, a message and a
 * cancel/confirm button pair. The public SweetConfirmDialog decides whether anything is shown at
 * all. It wraps the private content composable in a Dialog and a rounded white Surface, passing
 * labels and callbacks straight through. The dialog keeps no state of its own, and neither
 * callback changes show here, so the caller must set show to false to close it.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.obsania.app.presentation.theme.Brand600
import com.obsania.app.presentation.theme.Danger
import com.obsania.app.presentation.theme.Muted

/**
 * Lays out only the dialog body and draws no window or background of its own, so it relies on
 * SweetConfirmDialog for both.
 */
@Composable
private fun SweetConfirmDialogContent(
    title: String,
    message: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    confirmDanger: Boolean,
    cancelText: String,
    confirmText: String,
) {
    Column(
        modifier = Modifier.padding(horizontal = 22.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The badge always shows the logout icon on a Danger circle at 10% alpha; confirmDanger
        // does not change it.
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(Danger.copy(alpha = 0.10f)),
            contentAlignment = Alignment.Center
        ) {
            // The icon has no content description because it is decorative and the title text
            // carries the meaning.
            Icon(
                Icons.AutoMirrored.Outlined.Logout,
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = Danger
            )
        }
        Text(title, fontWeight = FontWeight.Bold, fontSize = 18.sp, modifier = Modifier.padding(top = 16.dp), textAlign = TextAlign.Center)
        Text(message, color = Muted, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp), textAlign = TextAlign.Center, lineHeight = 22.sp)
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 22.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Both buttons use weight(1f), so they split the row width equally after the 10dp gap.
            OutlinedButton(
                onClick = onDismiss,
                shape = RoundedCornerShape(14.dp),
                modifier = Modifier.weight(1f)
            ) {
                Text(cancelText)
            }
            // With confirmDanger true, the default, the button is filled with Danger; with false
            // it uses Brand600. The label stays white either way.
            Button(
                onClick = onConfirm,
                shape = RoundedCornerShape(14.dp),
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (confirmDanger) Danger else Brand600,
                    contentColor = Color.White
                )
            ) {
                Text(confirmText)
            }
        }
    }
}

/** A confirmation dialog shown while [show] is true; cancelling or dismissing calls [onCancel]. */
@Composable
fun SweetConfirmDialog(
    show: Boolean,
    title: String,
    message: String,
    confirmLabel: String,
    cancelLabel: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    confirmDanger: Boolean = true,
) {
    // Returning early emits nothing, so the Dialog leaves composition as soon as show becomes
    // false.
    if (!show) return
    // A back press or a tap outside triggers onDismissRequest, which goes to onCancel just like
    // the cancel button.
    Dialog(onDismissRequest = onCancel) {
        Surface(shape = RoundedCornerShape(24.dp), color = Color.White) {
            SweetConfirmDialogContent(
                title = title,
                message = message,
                onDismiss = onCancel,
                onConfirm = onConfirm,
                confirmDanger = confirmDanger,
                cancelText = cancelLabel,
                confirmText = confirmLabel,
            )
        }
    }
}
