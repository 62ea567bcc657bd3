/*
 * Delegates account creation to the repository and returns its AuthResult unchanged.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.AuthResult
import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject

/** Creates an account with the given credentials. */
class RegisterUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    /**
     * firstName may be null; all three arguments reach the repository unvalidated.
     */
    suspend operator fun invoke(phone: String, password: String, firstName: String?): AuthResult =
        authRepository.register(phone, password, firstName)
}
