/*
 * Renders an identity-verification form from KycViewModel's uiState and sends every edit, image
 * pick and submit back to the view model. The screen collects uiState, derives a locked flag from
 * kycStatus, and draws a status card followed by a form card. Each field edit calls the matching
 * on* handler, and the new state recomposes the fields. While isLoading is true, only the header
 * and a spinner appear. A photo-picker launcher passes the chosen URI to onCardPicked, and the
 * preview shows that local image in place of the stored card URL.
 */
package com.obsania.app.presentation.screens.kyc

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.obsania.app.presentation.theme.danger
import com.obsania.app.presentation.theme.muted
import com.obsania.app.presentation.theme.success

/**
 * Maps raw status strings to display labels. Any value other than the three known ones, including
 * an empty or unrecognised status, falls to the not-submitted label, which matches the else branch
 * of the status card below.
 */
private fun kycLabel(status: String): String = when (status) {
    "approved" -> "تایید شده"
    "rejected" -> "رد شده"
    "pending" -> "در انتظار بررسی"
    else -> "ارسال نشده"
}

@Composable
fun KycScreen(onBack: () -> Unit, viewModel: KycViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen on each uiState emission, so every field below reads
    // the latest value.
    val state by viewModel.uiState.collectAsState()
    // Identity fields and submission are frozen once a request is approved or under review
    val locked = state.kycStatus == "approved" || state.kycStatus == "pending"

    // The launcher is registered during composition rather than inside onClick. If the user leaves
    // the picker without choosing, the callback receives null, and that null is passed to
    // onCardPicked unchanged.
    val picker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri -> viewModel.onCardPicked(uri) }

    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
            Text("احراز هویت", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        // Returning early from the Column lambda skips the whole form while loading, so no field
        // can be edited before the state has arrived.
        if (state.isLoading) {
            CircularProgressIndicator(Modifier.padding(24.dp))
            return@Column
        }

        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(shape = RoundedCornerShape(16.dp)) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("وضعیت: ${kycLabel(state.kycStatus)}", fontWeight = FontWeight.SemiBold)
                    // Uses the same status strings as kycLabel. The rejected case also shows the
                    // reason, but only when kycRejectReason is non-null.
                    when (state.kycStatus) {
                        "approved" -> Text("احراز هویت شما تایید شده است.", color = success, fontSize = 13.sp)
                        "pending" -> Text("مدارک شما توسط پشتیبانی بررسی می‌شود.", color = muted, fontSize = 13.sp)
                        "rejected" -> {
                            Text("درخواست رد شده — می‌توانید مجدد ارسال کنید.", color = danger, fontSize = 13.sp)
                            state.kycRejectReason?.let {
                                Text("دلیل رد: $it", color = danger, fontSize = 13.sp)
                            }
                        }
                        else -> Text(
                            "برای خرید اقساطی و خدمات کامل، کد ملی، تاریخ تولد و عکس کارت ملی را ارسال کنید.",
                            color = muted, fontSize = 13.sp,
                        )
                    }
                }
            }

            Card(shape = RoundedCornerShape(16.dp)) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        state.firstName, viewModel::onFirstName,
                        modifier = Modifier.fillMaxWidth(), enabled = !locked,
                        label = { Text("نام") },
                    )
                    OutlinedTextField(
                        state.lastName, viewModel::onLastName,
                        modifier = Modifier.fillMaxWidth(), enabled = !locked,
                        label = { Text("نام خانوادگی") },
                    )
                    OutlinedTextField(
                        state.nationalId, viewModel::onNationalId,
                        modifier = Modifier.fillMaxWidth(), enabled = !locked,
                        label = { Text("کد ملی") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    )
                    OutlinedTextField(
                        state.birthDate, viewModel::onBirthDate,
                        modifier = Modifier.fillMaxWidth(), enabled = !locked,
                        label = { Text("تاریخ تولد شمسی") }, placeholder = { Text("1370/01/15") },
                    )
                    // City and address follow a looser rule than the identity fields: they lock
                    // only once the status is approved. For example, with status "pending" locked
                    // is true, so the name, ID and birth-date fields are disabled while city stays
                    // enabled, even though the submit button below is hidden.
                    OutlinedTextField(
                        state.city, viewModel::onCity,
                        modifier = Modifier.fillMaxWidth(), enabled = state.kycStatus != "approved",
                        label = { Text("شهر") },
                    )
                    OutlinedTextField(
                        state.address, viewModel::onAddress,
                        modifier = Modifier.fillMaxWidth(), enabled = state.kycStatus != "approved",
                        label = { Text("آدرس") }, minLines = 2,
                    )

                    Text("عکس کارت ملی", fontWeight = FontWeight.Medium)
                    // pickedCardUri takes priority over nationalIdCardUrl, so a newly chosen image
                    // replaces the stored copy in the preview before anything is sent. If both are
                    // null, or the URL is blank, no image is drawn.
                    val previewUri = state.pickedCardUri?.toString() ?: state.nationalIdCardUrl
                    if (!previewUri.isNullOrBlank()) {
                        // An aspect ratio of 1.6 sizes the preview from its width; a 320dp-wide
                        // card gives a 200dp-tall preview. ContentScale.Fit keeps the whole image
                        // visible inside that box.
                        AsyncImage(
                            model = previewUri,
                            contentDescription = "کارت ملی",
                            modifier = Modifier.fillMaxWidth().aspectRatio(1.6f).clip(RoundedCornerShape(12.dp)),
                            contentScale = ContentScale.Fit,
                        )
                    }
                    // Both picking and submitting are hidden when locked, so an approved or
                    // pending request cannot be resent from this screen.
                    if (!locked) {
                        OutlinedButton(
                            onClick = {
                                picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                            },
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(14.dp),
                        ) {
                            // The label changes only once a local image has been picked; a stored
                            // server image alone still shows the initial prompt.
                            Text(if (state.pickedCardUri != null) "تغییر تصویر" else "انتخاب / گرفتن عکس کارت ملی")
                        }
                        // The button is disabled while isSubmitting is true, which blocks repeat
                        // taps. Whatever ends the submission must clear isSubmitting, or the
                        // button stays disabled.
                        Button(
                            onClick = viewModel::submit,
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !state.isSubmitting,
                            shape = RoundedCornerShape(14.dp),
                        ) {
                            Text(if (state.isSubmitting) "در حال ارسال..." else "ارسال برای تایید")
                        }
                    }
                }
            }
        }
    }
}
