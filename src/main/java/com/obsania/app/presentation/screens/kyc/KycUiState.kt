package com.obsania.app.presentation.screens.kyc

import android.net.Uri

/**
 * A fresh state starts loading and not submitting, with kycStatus "none", empty text fields, and
 * no card URL or picked photo.
 */
data class KycUiState(
    val isLoading: Boolean = true,
    val isSubmitting: Boolean = false,
    val firstName: String = "",
    val lastName: String = "",
    val nationalId: String = "",
    val birthDate: String = "",
    val address: String = "",
    val city: String = "",
    val kycStatus: String = "none",
    val kycRejectReason: String? = null,
    /** URL of the national ID card already on file, if any. */
    val nationalIdCardUrl: String? = null,
    /** Photo of the card just picked, not uploaded yet. */
    val pickedCardUri: Uri? = null,
)
