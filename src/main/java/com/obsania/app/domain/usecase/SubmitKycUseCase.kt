/*
 * Submits identity details and an image Uri through the user repository and returns the resulting
 * profile, adding no checks or changes of its own.
 */
package com.obsania.app.domain.usecase

import android.net.Uri

import com.obsania.app.domain.model.UserProfile
import com.obsania.app.domain.repository.UserRepository

import java.io.IOException

import javax.inject.Inject

class SubmitKycUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    /**
     * Address and city default to null when omitted, and nothing here catches the declared
     * IOException, so it reaches the caller.
     */
    @Throws(IOException::class)
    suspend operator fun invoke(
        imageUri: Uri,
        firstName: String,
        lastName: String,
        nationalId: String,
        birthDate: String,
        address: String? = null,
        city: String? = null
    ): UserProfile {
        return userRepository.submitKyc(imageUri, firstName, lastName, nationalId, birthDate, address, city)
    }
}
