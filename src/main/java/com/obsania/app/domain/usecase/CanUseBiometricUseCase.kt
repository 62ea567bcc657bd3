/*
 * Synchronous, non-suspending check of biometric availability, delegated to the auth repository.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject

class CanUseBiometricUseCase @Inject constructor(private val authRepository: AuthRepository) {
    operator fun invoke() = authRepository.canUseBiometric()
}
