/*
 * Authenticates with phone and password through the auth repository. It returns that repository's
 * AuthResult unchanged, so callers branch on that result.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.AuthResult
import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject

class LoginUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(phone: String, password: String): AuthResult =
        authRepository.login(phone, password)
}
