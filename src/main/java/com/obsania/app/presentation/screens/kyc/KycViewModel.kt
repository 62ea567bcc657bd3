/*
 * Holds the identity-verification form as one immutable KycUiState in a StateFlow. The state is
 * filled from the stored profile when the view model is created, and the on* setters change it as
 * the user edits. submit() checks a snapshot of the form and, only if every check passes, launches
 * SubmitKycUseCase, then merges the returned profile back into the state. Validation errors,
 * failures and the success message all go through ServiceErrorNotifier.
 */
package com.obsania.app.presentation.screens.kyc

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.domain.usecase.GetProfileUseCase
import com.obsania.app.domain.usecase.SubmitKycUseCase
import com.obsania.app.presentation.error.ServiceErrorNotifier
import com.obsania.app.util.JalaliDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class KycViewModel @Inject constructor(
    private val getProfile: GetProfileUseCase,
    private val submitKyc: SubmitKycUseCase,
    private val serviceErrors: ServiceErrorNotifier
) : ViewModel() {

    /**
     * Only this class writes the state, and each change replaces the whole snapshot through update
     * with copy.
     */
    private val _uiState = MutableStateFlow(KycUiState())
    val uiState: StateFlow<KycUiState> = _uiState.asStateFlow()

    /**
     * Loading starts on construction, and its result overwrites the form fields, so anything typed
     * before it finishes is replaced.
     */
    init { load() }

    fun onFirstName(v: String) = _uiState.update { it.copy(firstName = v) }
    fun onLastName(v: String) = _uiState.update { it.copy(lastName = v) }
    /**
     * Keeps only digits, as Latin ones, and at most 10 of them, so the check in submit() fails only
     * on shorter input or on an unfiltered value loaded from the profile.
     */
    fun onNationalId(v: String) =
        _uiState.update { it.copy(nationalId = v.filter(Char::isDigit).map(Char::digitToInt).joinToString("").take(10)) }
    fun onBirthDate(v: String) = _uiState.update { it.copy(birthDate = v) }
    fun onAddress(v: String) = _uiState.update { it.copy(address = v) }
    fun onCity(v: String) = _uiState.update { it.copy(city = v) }
    /**
     * Passing null clears the pick, after which submit() refuses to send.
     */
    fun onCardPicked(uri: Uri?) = _uiState.update { it.copy(pickedCardUri = uri) }

    /**
     * Checks run in the order card, national ID, birth date, names. The first one that fails shows
     * its message and returns without launching anything. The request uses the snapshot s, so
     * edits made after this call are not sent.
     */
    fun submit() {
        val s = _uiState.value
        val uri = s.pickedCardUri
        if (uri == null) {
            serviceErrors.showError("عکس کارت ملی الزامی است")
            return
        }
        // Requires exactly ten ASCII digits, so a nine-digit ID loaded from the profile fails
        // here.
        if (!s.nationalId.matches(Regex("^\\d{10}$"))) {
            serviceErrors.showError("کد ملی باید ۱۰ رقم باشد")
            return
        }
        // A null result means the text could not be read as a Jalali date.
        val gregorian = JalaliDate.toGregorianDateOnly(s.birthDate)
        if (gregorian == null) {
            serviceErrors.showError("تاریخ تولد را به\u200cصورت شمسی وارد کنید (مثلاً ۱۳۷۰/۰۱/۱۵)")
            return
        }
        if (s.firstName.isBlank() || s.lastName.isBlank()) {
            serviceErrors.showError("نام و نام خانوادگی الزامی است")
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true) }
            runCatching {
                // Names are trimmed, and a blank address or city is sent as null.
                submitKyc(
                    uri,
                    s.firstName.trim(),
                    s.lastName.trim(),
                    s.nationalId,
                    gregorian,
                    s.address.trim().ifBlank { null },
                    s.city.trim().ifBlank { null }
                )
            }.onSuccess { p ->
                _uiState.update {
                    // Server values win, but a null field keeps what the user typed. Status,
                    // reject reason and card URL always come from the response. The picked card is
                    // cleared, so another submission needs a new pick.
                    it.copy(
                        isSubmitting = false,
                        firstName = p.firstName ?: it.firstName,
                        lastName = p.lastName ?: it.lastName,
                        nationalId = p.nationalId ?: it.nationalId,
                        // keep the typed date when the profile has none
                        birthDate = JalaliDate.gregorianDateOnlyToJalali(p.birthDate).ifBlank { it.birthDate },
                        address = p.address ?: it.address,
                        city = p.city ?: it.city,
                        kycStatus = p.kycStatus,
                        kycRejectReason = p.kycRejectReason,
                        nationalIdCardUrl = p.nationalIdCardUrl,
                        pickedCardUri = null
                    )
                }
                serviceErrors.showSuccess("درخواست احراز هویت ارسال شد و در صف بررسی قرار گرفت")
            }.onFailure {
                // The form keeps what was typed, so the user can retry.
                _uiState.update { it.copy(isSubmitting = false) }
                serviceErrors.reportFailure(it)
            }
        }
    }

    /**
     * Unlike the merge in submit(), a missing profile field here becomes an empty string.
     */
    private fun load() {
        viewModelScope.launch {
            runCatching { getProfile() }
                .onSuccess { p ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            firstName = p.firstName ?: "",
                            lastName = p.lastName ?: "",
                            nationalId = p.nationalId ?: "",
                            birthDate = JalaliDate.gregorianDateOnlyToJalali(p.birthDate),
                            address = p.address ?: "",
                            city = p.city ?: "",
                            kycStatus = p.kycStatus,
                            kycRejectReason = p.kycRejectReason,
                            nationalIdCardUrl = p.nationalIdCardUrl
                        )
                    }
                }
                .onFailure {
                    // isLoading is also cleared on failure, so the screen does not stay in its
                    // loading state.
                    _uiState.update { it.copy(isLoading = false) }
                    serviceErrors.reportFailure(it) { }
                }
        }
    }
}
