/*
 * Renders the profile screen from ProfileViewModel's uiState: a name and phone card, navigation
 * rows, an optional biometric switch, editable name and email fields with a save button, and a
 * logout button. Data flows one way. The composable reads uiState and forwards every edit, toggle,
 * save and logout to the view model, whose next state it then redraws. Enabling biometrics takes
 * two steps. When uiState reports pendingBiometricEnable, the effect here runs the system prompt,
 * and its callbacks report back through enableBiometric or cancelBiometricEnable. Only the logout
 * dialog's visibility is held locally, outside uiState.
 */
package com.obsania.app.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Fingerprint
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.obsania.app.presentation.components.MenuRow
import com.obsania.app.presentation.components.PageHeader
import com.obsania.app.presentation.components.SweetConfirmDialog
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.danger
import com.obsania.app.presentation.theme.muted
import com.obsania.app.presentation.theme.success

@Composable
fun ProfileScreen(onLogout: () -> Unit, onNavigate: (String) -> Unit, viewModel: ProfileViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen on every new uiState value, so each branch below always
    // reflects the latest state.
    val uiState by viewModel.uiState.collectAsState()
    // This uses remember rather than rememberSaveable, so an open logout dialog closes again if
    // the activity is recreated.
    var showLogoutConfirm by remember { mutableStateOf(false) }
    // When LocalContext is not a FragmentActivity this is null and the biometric prompt is never
    // shown, so a pending enable stays pending.
    val activity = LocalContext.current as? FragmentActivity

    // Auto-trigger biometric when needed
    LaunchedEffect(uiState.pendingBiometricEnable) {
        // The effect is keyed on the flag, so the prompt launches when the flag changes to true,
        // not on every recomposition while it stays true.
        if (uiState.pendingBiometricEnable && activity != null) {
            // Error and user cancel take the same cancelBiometricEnable path; only success calls
            // enableBiometric.
            viewModel.biometricAuthManager.authenticate(
                activity = activity,
                title = "فعال‌سازی ورود بیومتریک",
                subtitle = "اثر انگشت خود را ثبت کنید",
                onSuccess = { viewModel.enableBiometric() },
                onError = { viewModel.cancelBiometricEnable() },
                onCancel = { viewModel.cancelBiometricEnable() }
            )
        }
    }

    // Confirm hides the dialog before calling logout. onLogout is handed to the view model rather
    // than invoked here, so the view model decides when it runs.
    SweetConfirmDialog(
        show = showLogoutConfirm,
        title = "خروج از حساب",
        message = "آیا مطمئن هستید که می‌خواهید از حساب کاربری خارج شوید؟",
        confirmLabel = "بله، خروج",
        cancelLabel = "انصراف",
        onConfirm = { showLogoutConfirm = false; viewModel.logout(onLogout) },
        onCancel = { showLogoutConfirm = false }
    )
    // The screen scrolls vertically because the edit card and logout button can extend past the
    // viewport.
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageHeader(title = "پروفایل")
        // While loading, only the spinner is shown, so editing, the biometric switch and logout
        // are all unavailable.
        if (uiState.loading) CircularProgressIndicator()
        else {
            Card(shape = RoundedCornerShape(16.dp)) { Column(Modifier.padding(16.dp)) {
                // With an empty firstName and lastName, the join yields a single space, which is
                // blank, so the fallback label appears. With firstName "A" and an empty lastName,
                // the text is "A " and is shown as is.
                Text(listOfNotNull(uiState.firstName, uiState.lastName).joinToString(" ").ifBlank { "کاربر" }, fontWeight = FontWeight.Bold)
                Text(uiState.phone, color = muted)
                // This status label is fixed and not read from uiState.
                Text("فعال", color = success, modifier = Modifier.padding(top = 4.dp))
            } }

            // These route strings go straight to onNavigate, so they must match the routes the
            // caller handles.
            MenuRow("تاریخچه", null, "📋") { onNavigate("history") }
            MenuRow("کیف پول", null, "💳") { onNavigate("wallet") }

            // Biometric Settings
            if (uiState.biometricAvailable) {
                Card(shape = RoundedCornerShape(16.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Outlined.Fingerprint, contentDescription = null, tint = brand600)
                            Column(modifier = Modifier.padding(start = 12.dp)) {
                                Text("ورود با اثر انگشت", fontWeight = FontWeight.Medium)
                                Text("ورود سریع با اثر انگشت یا Face ID", color = muted, fontSize = 12.sp)
                            }
                        }
                        // The switch is controlled: checked follows uiState.biometricEnabled, so
                        // it only moves when the view model changes that value.
                        Switch(checked = uiState.biometricEnabled, onCheckedChange = viewModel::toggleBiometric)
                    }
                }
            }

            // Edit Profile
            Card(shape = RoundedCornerShape(16.dp)) { Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The fields are controlled, and each keystroke round-trips through the view model
                // before it appears.
                OutlinedTextField(value = uiState.firstName, onValueChange = viewModel::onFirstNameChange, modifier = Modifier.fillMaxWidth(), label = { Text("نام") })
                OutlinedTextField(value = uiState.lastName, onValueChange = viewModel::onLastNameChange, modifier = Modifier.fillMaxWidth(), label = { Text("نام خانوادگی") })
                OutlinedTextField(value = uiState.email, onValueChange = viewModel::onEmailChange, modifier = Modifier.fillMaxWidth(), label = { Text("ایمیل") })
                // Saving submits whatever the view model currently holds. Any outcome text comes
                // back through uiState.message.
                Button(onClick = viewModel::saveProfile, modifier = Modifier.fillMaxWidth()) { Text("ذخیره") }
                // The message line is only shown when it is non-null.
                uiState.message?.let { Text(it) }
            } }

            // This button only opens the confirmation dialog; logout runs from the dialog's
            // confirm handler.
            OutlinedButton(onClick = { showLogoutConfirm = true }, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.outlinedButtonColors(contentColor = danger), shape = RoundedCornerShape(14.dp)) { Text("خروج از حساب") }
        }
    }
}
