/*
 * Renders a full-width outlined button that starts biometric authentication through
 * BiometricAuthManager, passing success to onUnlocked and any failure text to onError. The button
 * needs the composition's context to be a FragmentActivity; otherwise the click reports an error
 * instead of showing a prompt. BiometricUnlockSection wraps the button with a 12dp top gap and
 * emits nothing at all when it is not visible.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.obsania.app.data.local.BiometricAuthManager
import com.obsania.app.presentation.theme.brand600

@Composable
fun BiometricUnlockButton(
    biometricAuthManager: BiometricAuthManager,
    onUnlocked: () -> Unit,
    onError: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    label: String = "ورود با اثر انگشت",
) {
    val context = LocalContext.current
    // The safe cast gives null rather than throwing when the hosting context is not a
    // FragmentActivity; that null is checked at click time, not here.
    val activity = context as? FragmentActivity

    OutlinedButton(
        onClick = {
            if (activity == null) {
                onError("امکان احراز هویت بیومتریک در این صفحه وجود ندارد")
                // Exits only the click lambda, so authenticate is never called without an
                // activity.
                return@OutlinedButton
            }
            biometricAuthManager.authenticate(
                activity = activity,
                title = "ورود با اثر انگشت",
                subtitle = "هویت خود را برای ورود به حساب تأیید کنید",
                onSuccess = onUnlocked,
                onError = onError,
            )
        },
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = brand600,
        ),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
    ) {
        Icon(
            imageVector = Icons.Outlined.Fingerprint,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        // Horizontal gap between the icon and the label inside the button's row.
        Spacer(Modifier.size(10.dp))
        Text(text = label, fontSize = 15.sp)
    }
}

/**
 * دکمهٔ ورود بیومتریک فقط وقتی نمایش داده می‌شود که visible برابر true باشد.
 */
@Composable
fun BiometricUnlockSection(
    visible: Boolean,
    biometricAuthManager: BiometricAuthManager,
    onUnlocked: () -> Unit,
    onError: (String) -> Unit = {},
) {
    // Returning before the spacer means a hidden section takes no space.
    if (!visible) return
    Spacer(Modifier.height(12.dp))
    BiometricUnlockButton(
        biometricAuthManager = biometricAuthManager,
        onUnlocked = onUnlocked,
        onError = onError,
    )
}
