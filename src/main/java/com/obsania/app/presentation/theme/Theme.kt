/*
 * Builds the single app theme. The palette goes into a light Material 3 colour scheme, and every
 * text style is rebuilt to use the bundled Vazirmatn font. Layout direction is forced to
 * right-to-left for all content. Screens get these values through MaterialTheme or through the
 * lower-case colour aliases declared here.
 */
package com.obsania.app.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import com.obsania.app.R

// Lower-case names used by some files. They live here, not in Color.kt, because `muted` and
// `Muted` would both compile to getMuted() in one file class.
val brand600 = Brand600
val brand800 = Brand800
val muted = Muted
val danger = Danger
val success = Success
val gold = Gold
val goldBright = GoldBright
val bgDefault = BgDefault
val cardBg = CardBg

/**
 * Maps the four bundled font files to their weights. The first file has no weight given, so it is
 * the family's regular face.
 */
private val Vazirmatn = FontFamily(
    Font(R.font.vazirmatn_regular),
    Font(R.font.vazirmatn_medium, FontWeight.Medium),
    Font(R.font.vazirmatn_semibold, FontWeight.SemiBold),
    Font(R.font.vazirmatn_bold, FontWeight.Bold),
)

/**
 * copy changes only the family. Size, line height and letter spacing stay as they were.
 */
private fun TextStyle.vazir() = copy(fontFamily = Vazirmatn)

/**
 * Reads the default Material 3 styles and swaps in Vazirmatn on each of the fifteen roles passed
 * here, so default sizes and spacing are kept.
 */
private val AppTypography = Typography().run {
    Typography(
        displayLarge = displayLarge.vazir(), displayMedium = displayMedium.vazir(), displaySmall = displaySmall.vazir(),
        headlineLarge = headlineLarge.vazir(), headlineMedium = headlineMedium.vazir(), headlineSmall = headlineSmall.vazir(),
        titleLarge = titleLarge.vazir(), titleMedium = titleMedium.vazir(), titleSmall = titleSmall.vazir(),
        bodyLarge = bodyLarge.vazir(), bodyMedium = bodyMedium.vazir(), bodySmall = bodySmall.vazir(),
        labelLarge = labelLarge.vazir(), labelMedium = labelMedium.vazir(), labelSmall = labelSmall.vazir(),
    )
}

/**
 * Only the roles listed here are overridden. Every other role keeps lightColorScheme's default.
 */
private val AppColors = lightColorScheme(
    primary = Brand600,
    onPrimary = Color.White,
    secondary = Gold,
    background = BgDefault,
    surface = CardBg,
    error = Danger,
    onSurfaceVariant = Muted,
)

/** App theme: light colours, Vazirmatn type, and right-to-left layout for the Persian UI. */
@Composable
fun ObsaNiaTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = AppColors, typography = AppTypography) {
        // Provided inside MaterialTheme, so every composable in content lays out right-to-left. A
        // Row, for example, places its first child on the right.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl, content = content)
    }
}
