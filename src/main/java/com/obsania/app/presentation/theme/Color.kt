/*
 * Holds the app's fixed palette as opaque ARGB colours, which Theme.kt turns into the colour
 * scheme and into lower-case aliases.
 */
package com.obsania.app.presentation.theme

import androidx.compose.ui.graphics.Color

val Brand600 = Color(0xFF2563EB)
val Brand800 = Color(0xFF1E40AF)
val Muted = Color(0xFF64748B)
val Danger = Color(0xFFDC2626)
val Success = Color(0xFF16A34A)
val Gold = Color(0xFFCA8A04)
val GoldBright = Color(0xFFF59E0B)
val BgDefault = Color(0xFFF8FAFC)
val CardBg = Color(0xFFFFFFFF)
