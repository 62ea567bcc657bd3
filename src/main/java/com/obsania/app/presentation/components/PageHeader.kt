/*
 * Shared building blocks for menu-style pages: a bold page title, a tappable menu row in two
 * forms, and a close icon. Both MenuRow forms only choose what goes in the leading slot and
 * whether a badge is possible. They then hand off to the private MenuRowLayout, which draws the
 * card, so a change to the row's look is made in one place.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.cardBg
import com.obsania.app.presentation.theme.muted

/** Screen title at the top of a page. */
@Composable
fun PageHeader(title: String) {
    // Fills the width, and size and weight are fixed here, so every page title that uses it looks
    // the same.
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** Menu row with a vector icon and an optional badge such as "جدید". */
@Composable
fun MenuRow(title: String, subtitle: String?, icon: ImageVector, badge: String?, onClick: () -> Unit) {
    // The icon becomes the leading slot content and takes the brand tint. It has no content
    // description, so screen readers rely on the title text.
    MenuRowLayout(title, subtitle, badge, onClick) {
        Icon(icon, contentDescription = null, tint = brand600)
    }
}

/** Menu row with an emoji in place of the icon. */
@Composable
fun MenuRow(title: String, subtitle: String?, emoji: String, onClick: () -> Unit) {
    // The badge is always null here, so emoji rows never show a badge.
    MenuRowLayout(title, subtitle, null, onClick) { Text(emoji, fontSize = 18.sp) }
}

/**
 * Lays out a row in this order: a 40dp rounded, tinted square holding [leading], the title over an
 * optional subtitle, an optional badge pill, then a trailing chevron. The whole card is the click
 * target.
 */
@Composable
private fun MenuRowLayout(
    title: String,
    subtitle: String?,
    badge: String?,
    onClick: () -> Unit,
    leading: @Composable () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = cardBg),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(brand600.copy(alpha = 0.08f)),
                contentAlignment = Alignment.Center,
            ) { leading() }
            // weight(1f) lets the texts take the free width, which pushes the badge and chevron to
            // the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.Medium)
                // A null subtitle adds no line, so the row shrinks to the title alone.
                subtitle?.let { Text(it, color = muted, fontSize = 12.sp) }
            }
            // The badge is clipped before the background and padded after it, so the fill is a
            // rounded pill with space around the text.
            badge?.let {
                Text(
                    it,
                    modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(brand600).padding(horizontal = 8.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 11.sp,
                )
            }
            Text("‹", color = muted, fontSize = 18.sp)
        }
    }
}

/** Close glyph, white by default for dark backdrops such as the image lightbox. */
@Composable
fun CloseIcon(tint: Color = Color.White) {
    // The content description is a Persian label for screen readers. Callers on light backgrounds,
    // such as NotificationToastBanner, pass their own tint.
    Icon(Icons.Default.Close, contentDescription = "بستن", tint = tint)
}
