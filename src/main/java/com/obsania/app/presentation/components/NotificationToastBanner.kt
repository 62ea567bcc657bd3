/*
 * Draws a dismissible card for an incoming notification, or nothing when there is none. The caller
 * owns the notification and is expected to clear it from onDismiss.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsania.app.domain.model.AppNotification
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.muted

/** Banner for a notification that just arrived; shows nothing while [toast] is null. */
@Composable
fun NotificationToastBanner(toast: AppNotification?, onDismiss: () -> Unit) {
    // Returning early emits no card at all, so no empty space is reserved while there is nothing
    // to show.
    if (toast == null) return
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = brand600.copy(alpha = 0.08f)),
    ) {
        Row(modifier = Modifier.padding(start = 14.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the texts all the width left after the close button, which keeps
            // its own size at the end of the row.
            Column(modifier = Modifier.weight(1f).padding(vertical = 10.dp)) {
                Text(toast.title, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                // The body is cut at two lines, while the title has no line limit and can wrap.
                Text(toast.body, color = muted, fontSize = 12.sp, maxLines = 2)
            }
            // Passes the muted tint in place of CloseIcon's white default, which suits dark
            // backdrops rather than this pale card.
            IconButton(onClick = onDismiss) { CloseIcon(tint = muted) }
        }
    }
}
