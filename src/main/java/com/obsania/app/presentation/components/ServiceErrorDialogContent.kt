/*
 * Shows a modal notice for a failed service call: ServiceErrorDialog opens a Dialog, wraps the
 * content in a white rounded Surface and passes the caller's message and onDismiss to
 * ServiceErrorDialogContent. The content shows an icon and title row, the message, a fixed hint
 * box and a full-width close button. One onDismiss handles both the button and the dialog's own
 * dismiss requests, so the caller must clear whatever state keeps the dialog shown.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.obsania.app.presentation.theme.BgDefault
import com.obsania.app.presentation.theme.Brand600
import com.obsania.app.presentation.theme.Danger
import com.obsania.app.presentation.theme.Muted

/**
 * Draws no background or shape of its own and relies on the enclosing surface for both.
 */
@Composable
fun ServiceErrorDialogContent(
    onDismiss: () -> Unit,
    message: String
) {
    Column(
        modifier = Modifier.padding(20.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(Danger.copy(alpha = 0.1f), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("⚠️", fontSize = 20.sp)
            }

            // weight(1f) comes from the Row scope and gives this column the width left after the
            // 44 dp tile and the 12 dp gap, so long messages wrap instead of widening the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "مشکل در ارتباط با سرویس",
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
                Text(
                    text = message,
                    modifier = Modifier.padding(top = 8.dp),
                    color = Muted,
                    fontSize = 13.sp,
                    lineHeight = 20.sp
                )
            }
        }

        // Padding before background sets the 12 dp gap above the box, and padding after it insets
        // the text inside the filled area.
        Text(
            text = "ممکن است سرور موقتاً در دسترس نباشد. اتصال اینترنت را بررسی کنید و چند لحظه بعد دوباره تلاش کنید.",
            color = Muted,
            fontSize = 11.sp,
            lineHeight = 16.sp,
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .background(BgDefault, RoundedCornerShape(12.dp))
                .padding(12.dp)
        )

        Button(
            onClick = onDismiss,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Brand600),
            shape = RoundedCornerShape(12.dp)
        ) {
            Text("بستن")
        }
    }
}

/** The service-error dialog: [ServiceErrorDialogContent] on a white rounded surface. */
@Composable
fun ServiceErrorDialog(message: String, onDismiss: () -> Unit) {
    // Under the default DialogProperties, a back press or a tap outside the dialog also calls
    // onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(20.dp), color = Color.White) {
            ServiceErrorDialogContent(onDismiss = onDismiss, message = message)
        }
    }
}
