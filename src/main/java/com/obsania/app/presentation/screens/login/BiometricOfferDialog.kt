/*
 * Shows a modal card asking the user whether to turn on fingerprint sign-in and reports the answer
 * only through the two callbacks, keeping no state of its own. The caller owns visibility: nothing
 * here changes visible, so after either callback fires the caller must set it to false or the
 * dialog stays on screen.
 */
package com.obsania.app.presentation.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Fingerprint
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.cardBg
import com.obsania.app.presentation.theme.muted

/**
 * Prompt offering to enable fingerprint login. Renders nothing when not
 * visible; back press or the skip button calls [onSkip].
 */
@Composable
fun BiometricOfferDialog(
    visible: Boolean,
    onEnable: () -> Unit,
    onSkip: () -> Unit,
) {
    // Returning early removes the Dialog from composition entirely, so no dialog window exists
    // while hidden.
    if (!visible) return

    // Tapping outside is disabled, so only back press or a button can end the prompt. Back press
    // goes to onSkip through onDismissRequest, so the caller cannot tell a dismissal from a tap on
    // skip.
    Dialog(
        onDismissRequest = onSkip,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false),
    ) {
        // The surface fills the dialog's width, and the 24dp rounded corners give the card its
        // shape.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            color = cardBg,
            shadowElevation = 12.dp,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 22.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // The content description is null, so screen readers skip the icon. Clip is
                // applied before padding, so the 56dp circle keeps its full size and the glyph is
                // drawn in the 48dp area inside it.
                Icon(
                    imageVector = Icons.Outlined.Fingerprint,
                    contentDescription = null,
                    tint = brand600,
                    modifier = Modifier.size(56.dp).clip(CircleShape).padding(4.dp),
                )
                Text(
                    "ورود با اثر انگشت",
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    modifier = Modifier.padding(top = 12.dp),
                )
                // The text is centred with a 22sp line height so it still reads evenly when it
                // wraps onto several lines.
                Text(
                    "برای ورود سریع‌تر در دفعات بعد، ورود با اثر انگشت را فعال کنید.",
                    color = muted,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                    modifier = Modifier.padding(top = 8.dp),
                )
                // Both buttons take weight 1f, so they split the width left after the 10dp gap: a
                // 300dp row gives each (300 − 10) / 2 = 145dp.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                ) {
                    // The outlined style marks this as the secondary action next to the filled
                    // enable button.
                    OutlinedButton(
                        onClick = onSkip,
                        modifier = Modifier.weight(1f).height(48.dp),
                        shape = RoundedCornerShape(14.dp),
                    ) { Text("رد شدن") }
                    // The container colour is set to brand600 so the button matches the icon tint.
                    Button(
                        onClick = onEnable,
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = brand600),
                        modifier = Modifier.weight(1f).height(48.dp),
                    ) { Text("فعال‌سازی") }
                }
            }
        }
    }
}
