/*
 * Suspending use case that turns biometric login on by delegating to the auth repository.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject

class EnableBiometricUseCase @Inject constructor(private val authRepository: AuthRepository) {
    suspend operator fun invoke() = authRepository.enableBiometric()
}
