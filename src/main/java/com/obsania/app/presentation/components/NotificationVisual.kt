/*
 * Groups a notification's glyph text with its background and tint colours.
 */
package com.obsania.app.presentation.components

import androidx.compose.ui.graphics.Color

private data class NotificationVisual(
    val glyph: String,
    val bg: Color,
    val tint: Color,
)
