/*
 * Feeds KycViewModel one field change after another and submits after each, collecting every alert
 * message the notifier sends. The view model checks the photo first, then the national id, the
 * Jalali birth date and the names, reporting only the first failing check per submit. Only the
 * last submit passes every check, so the fake repository records exactly one form, already
 * normalised, and the profile it returns sets the pending status.
 */
package com.obsania.app.presentation.screens.kyc

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obsania.app.domain.model.UserProfile
import com.obsania.app.domain.repository.UserRepository
import com.obsania.app.domain.usecase.GetProfileUseCase
import com.obsania.app.domain.usecase.SubmitKycUseCase
import com.obsania.app.presentation.error.ServiceErrorNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** KycViewModel checks photo, national id, Jalali date, then names, one message per tap. */
@RunWith(AndroidJUnit4::class)
class KycViewModelTest {
    private class FakeUsers : UserRepository {
        /**
         * Each submitted form is recorded as its arguments in order, address and city included.
         */
        val sent = mutableListOf<List<Any?>>()
        private val me = UserProfile("u1", "09120000000", null, null, null, null, 0)
        override suspend fun getProfile() = me
        override suspend fun updateProfile(firstName: String?, lastName: String?, email: String?) = me
        override suspend fun submitKyc(
            imageUri: Uri, firstName: String, lastName: String, nationalId: String, birthDate: String, address: String?, city: String?,
        ): UserProfile {
            sent += listOf(firstName, lastName, nationalId, birthDate, address, city)
            return me.copy(kycStatus = "pending", nationalId = nationalId, birthDate = birthDate)
        }
    }

    @Test
    fun checksRunInOrderAndOnlyAValidFormIsSent() {
        val users = FakeUsers()
        val notifier = ServiceErrorNotifier()
        val messages = mutableListOf<String>()
        // An Unconfined scope starts the alerts collector at once, so alerts sent before cancel
        // below are caught.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { notifier.alerts.collect { messages += it.message } }
        val vm = KycViewModel(GetProfileUseCase(users), SubmitKycUseCase(users), notifier)

        vm.onNationalId("۱۲۳-45")
        vm.onBirthDate("1370/13/01")
        // No photo yet: only the photo message is sent, although the id and date are also wrong.
        vm.submit()
        vm.onCardPicked(Uri.parse("file:///card.jpg"))
        // With a photo, the five-digit id fails next; the month 13 date is not reached yet.
        vm.submit()
        // Eleven Persian digits; the state keeps 1234567890 as ASCII digits, so the input is
        // capped at ten digits.
        vm.onNationalId("۱۲۳۴۵۶۷۸۹۰۱")
        // Id now passes, so the month 13 date gives the date message.
        vm.submit()
        vm.onBirthDate("۱۳۷۰/۰۱/۱۵")
        // Date now passes, so the missing names give the names message.
        vm.submit()
        vm.onFirstName(" سارا ")
        vm.onLastName("رضایی")
        vm.onCity("  ")
        vm.submit()
        scope.cancel()

        assertEquals("1234567890", vm.uiState.value.nationalId)
        assertEquals(
            listOf("عکس کارت ملی الزامی است", "کد ملی باید ۱۰ رقم باشد", "تاریخ تولد را به\u200cصورت شمسی وارد کنید (مثلاً ۱۳۷۰/۰۱/۱۵)",
                "نام و نام خانوادگی الزامی است", "درخواست احراز هویت ارسال شد و در صف بررسی قرار گرفت"),
            messages,
        )
        // Names are trimmed, the blank city and unset address are sent as null, and Jalali
        // 1370/01/15 is sent as Gregorian 1991-04-04.
        assertEquals(listOf(listOf("سارا", "رضایی", "1234567890", "1991-04-04", null, null)), users.sent)
        assertEquals("pending", vm.uiState.value.kycStatus)
        // The field keeps the Persian-digit Jalali text as typed, while the form sent carries the
        // converted date.
        assertEquals("۱۳۷۰/۰۱/۱۵", vm.uiState.value.birthDate)
    }
}
