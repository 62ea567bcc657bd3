/*
 * Passes through the repository's biometricEnabled flow, adding no mapping or defaults; emissions
 * come only from the repository.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** Observes whether biometric login is enabled. */
class ObserveBiometricEnabledUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    operator fun invoke(): Flow<Boolean> = authRepository.biometricEnabled
}
