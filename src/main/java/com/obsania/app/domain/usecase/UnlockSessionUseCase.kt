/*
 * Delegates session unlocking to the repository, returning whatever unlockSession returns.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject

/** Unlocks the session. */
class UnlockSessionUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    operator fun invoke() = authRepository.unlockSession()
}
