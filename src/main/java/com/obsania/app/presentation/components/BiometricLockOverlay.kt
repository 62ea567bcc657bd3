/*
 * Draws a full-screen lock screen that asks for biometric authentication and calls onUnlocked once
 * it succeeds. While visible, it starts a prompt through BiometricAuthManager as soon as it enters
 * composition. It also shows BiometricUnlockButton, which gets the same manager and callback. When
 * visible is false, nothing is drawn and no prompt starts.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.obsania.app.data.local.BiometricAuthManager
import com.obsania.app.presentation.theme.BgDefault
import com.obsania.app.presentation.theme.Brand600
import com.obsania.app.presentation.theme.Muted

@Composable
fun BiometricLockOverlay(
    visible: Boolean,
    biometricAuthManager: BiometricAuthManager,
    onUnlocked: () -> Unit
) {
    // Because of this early return, the effect below exists only while visible is true, so its key
    // never changes. Each hide-then-show cycle removes the effect and adds it again, which prompts
    // again.
    if (!visible) return
    val context = LocalContext.current
    // The safe cast gives null when the context is not a FragmentActivity. In that case the
    // automatic prompt is skipped, and the overlay and button still show.
    val activity = context as? FragmentActivity

    // Prompt for biometric authentication as soon as the overlay is shown
    LaunchedEffect(visible) {
        if (activity != null) {
            // Only a success callback is passed here, so any other outcome leaves the overlay in
            // place until the caller sets visible to false.
            biometricAuthManager.authenticate(
                activity = activity,
                title = "قفل اپلیکیشن",
                subtitle = "برای ادامه، هویت خود را تأیید کنید",
                onSuccess = onUnlocked
            )
        }
    }

    // At 0.98 alpha the background is nearly opaque and hides the screen content beneath it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BgDefault.copy(alpha = 0.98f))
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Outlined.Lock, null, modifier = Modifier.size(48.dp), tint = Brand600)
        Text("اپ قفل شده است", modifier = Modifier.padding(top = 16.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text("برای دسترسی به حساب، اثر انگشت خود را اسکن کنید", modifier = Modifier.padding(top = 8.dp), color = Muted, textAlign = TextAlign.Center, lineHeight = 22.sp)
        Spacer(Modifier.height(24.dp))
        // The button gets the same onUnlocked callback, so unlocking by either path has the same
        // effect.
        BiometricUnlockButton(
            biometricAuthManager = biometricAuthManager,
            onUnlocked = onUnlocked,
            label = "باز کردن با اثر انگشت"
        )
    }
}
