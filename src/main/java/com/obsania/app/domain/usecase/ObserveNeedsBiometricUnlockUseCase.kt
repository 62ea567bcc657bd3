package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** Observes whether the session still needs a biometric unlock. */
class ObserveNeedsBiometricUnlockUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    /**
     * This is the session lock state, separate from whether biometric login is enabled.
     */
    operator fun invoke(): Flow<Boolean> = authRepository.needsBiometricUnlock
}
