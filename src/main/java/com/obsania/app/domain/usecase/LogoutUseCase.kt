/*
 * Signs out by delegating to the auth repository, whose contract also clears the session.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject

class LogoutUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke() = authRepository.logout()
}
