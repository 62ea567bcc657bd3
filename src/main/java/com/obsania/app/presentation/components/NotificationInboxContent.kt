package com.obsania.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.obsania.app.domain.model.AppNotification
import com.obsania.app.domain.model.AppNotificationType
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.danger
import com.obsania.app.presentation.theme.gold
import com.obsania.app.presentation.theme.muted
import com.obsania.app.presentation.theme.success
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Bell with the unread count; while [open] the inbox panel shows below it. A tap outside or back
 * closes the panel through [onClose].
 */
@Composable
fun NotificationInboxButton(
    items: List<AppNotification>,
    unreadCount: Int,
    open: Boolean,
    onToggle: () -> Unit,
    onClose: () -> Unit,
    onMarkRead: (String) -> Unit,
    onMarkAll: () -> Unit,
) {
    Box {
        IconButton(onClick = onToggle) {
            Icon(Icons.Outlined.Notifications, contentDescription = "اعلان‌ها", tint = brand600)
        }
        if (unreadCount > 0) {
            Text(
                text = "$unreadCount",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .background(danger)
                    .padding(horizontal = 5.dp),
                color = Color.White,
                fontSize = 10.sp,
            )
        }
        if (open) {
            Popup(
                alignment = Alignment.TopEnd,
                offset = IntOffset(0, with(LocalDensity.current) { 48.dp.roundToPx() }),
                onDismissRequest = onClose,
                properties = PopupProperties(focusable = true),
            ) {
                Surface(
                    modifier = Modifier.width(320.dp),
                    shape = RoundedCornerShape(16.dp),
                    shadowElevation = 8.dp,
                ) {
                    NotificationInboxContent(items, onMarkRead, unreadCount, onMarkAll)
                }
            }
        }
    }
}

@Composable
private fun NotificationInboxContent(
    notifications: List<AppNotification>,
    onMarkRead: (String) -> Unit,
    unreadCount: Int,
    onMarkAllRead: () -> Unit,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(brand600.copy(alpha = 0.06f))
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column {
                Text(
                    text = "اعلان‌ها",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = if (unreadCount > 0) {
                        "$unreadCount پیام خوانده‌نشده"
                    } else {
                        "همه خوانده شده"
                    },
                    color = muted,
                    fontSize = 11.sp,
                )
            }
            if (unreadCount > 0) {
                TextButton(onClick = onMarkAllRead) {
                    Text(
                        text = "خواندن همه",
                        color = brand600,
                        fontSize = 12.sp,
                    )
                }
            }
        }

        HorizontalDivider(color = muted.copy(alpha = 0.15f))

        if (notifications.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "◌",
                    color = muted,
                    fontSize = 28.sp,
                )
                Text(
                    text = "اعلانی نیست",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = "معاملات و واریزها اینجا نمایش داده می‌شوند",
                    modifier = Modifier.padding(top = 4.dp),
                    color = muted,
                    fontSize = 11.sp,
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.heightIn(max = 360.dp),
            ) {
                items(notifications, key = { it.id }) { notification ->
                    NotificationItem(
                        notification = notification,
                        onMarkRead = { onMarkRead(notification.id) },
                    )
                }
            }
        }
    }
}

@Composable
private fun NotificationItem(
    notification: AppNotification,
    onMarkRead: () -> Unit,
) {
    val icon = when (notification.type) {
        AppNotificationType.DEPOSIT_CONFIRMED -> "↓"
        AppNotificationType.DEPOSIT_PENDING -> "○"
        AppNotificationType.TRADE_CREATED -> "⇄"
        AppNotificationType.TRADE_SETTLED -> "✓"
        AppNotificationType.TRADE_CANCELLED -> "✕"
        else -> "·"
    }
    val iconColor = when (notification.type) {
        AppNotificationType.DEPOSIT_CONFIRMED,
        AppNotificationType.TRADE_SETTLED,
        -> success
        AppNotificationType.TRADE_CANCELLED -> danger
        AppNotificationType.DEPOSIT_PENDING,
        AppNotificationType.TRADE_CREATED,
        -> gold
        else -> muted
    }
    val bgColor = if (notification.isRead) {
        MaterialTheme.colorScheme.surface
    } else {
        brand600.copy(alpha = 0.05f)
    }
    val timeText = remember(notification.createdAtEpochMs) {
        SimpleDateFormat("HH:mm", Locale("fa", "IR")).format(Date(notification.createdAtEpochMs))
    }
    val dateText = remember(notification.createdAtEpochMs) {
        SimpleDateFormat("M/d", Locale("fa", "IR")).format(Date(notification.createdAtEpochMs))
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor)
            .clickable { if (!notification.isRead) onMarkRead() }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(iconColor.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = icon, color = iconColor, fontSize = 14.sp)
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = notification.title,
                fontSize = 13.sp,
                fontWeight = if (notification.isRead) FontWeight.Medium else FontWeight.Bold,
            )
            Text(
                text = notification.body,
                color = muted,
                fontSize = 11.sp,
                maxLines = 2,
            )
            Text(
                text = "$dateText $timeText",
                color = muted,
                fontSize = 10.sp,
                modifier = Modifier.padding(top = 2.dp),
            )
        }
        if (!notification.isRead) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(brand600),
            )
        }
    }
    HorizontalDivider(color = muted.copy(alpha = 0.08f))
}
