/*
 * Loads the user profile from the user repository in one suspending call, with no arguments and no
 * mapping.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.UserProfile
import com.obsania.app.domain.repository.UserRepository
import javax.inject.Inject

class GetProfileUseCase @Inject constructor(private val userRepository: UserRepository) {
    suspend operator fun invoke(): UserProfile = userRepository.getProfile()
}
