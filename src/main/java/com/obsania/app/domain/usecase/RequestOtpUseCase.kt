/*
 * Forwards a phone number and purpose to the auth repository's OTP request and returns its integer
 * result unchanged.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.AuthRepository

import javax.inject.Inject

class RequestOtpUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(phone: String, purpose: String): Int =
        authRepository.requestOtp(phone, purpose)
}
