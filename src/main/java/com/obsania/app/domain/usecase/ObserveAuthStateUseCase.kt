/*
 * Hands callers the repository's isLoggedIn flow as is, with no mapping, filtering or caching
 * added here.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** Observes the current login state. */
class ObserveAuthStateUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    operator fun invoke(): Flow<Boolean> = authRepository.isLoggedIn
}
