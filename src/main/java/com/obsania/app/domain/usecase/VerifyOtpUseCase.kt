/*
 * Forwards phone, code, purpose and first name to the auth repository's OTP check and returns its
 * AuthResult as is.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.AuthResult
import com.obsania.app.domain.repository.AuthRepository

import javax.inject.Inject

class VerifyOtpUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(
        phone: String,
        code: String,
        purpose: String,
        firstName: String,
        password: String? = null
    ): AuthResult = authRepository.verifyOtp(phone, code, purpose, firstName, password)
}
