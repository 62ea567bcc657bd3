/*
 * Restores an existing session by delegating to the auth repository. Any exception it throws
 * reaches the caller.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject

class InitializeSessionUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke() = authRepository.initializeSession()
}
