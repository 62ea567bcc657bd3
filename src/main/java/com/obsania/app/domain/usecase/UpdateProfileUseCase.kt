package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.UserProfile
import com.obsania.app.domain.repository.UserRepository
import javax.inject.Inject

/** Persists profile changes. */
class UpdateProfileUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    /**
     * All three arguments are required on every call (a null one is left out of the update), and
     * the repository's returned profile is passed back as is.
     */
    suspend operator fun invoke(firstName: String?, lastName: String?, email: String?): UserProfile =
        userRepository.updateProfile(firstName, lastName, email)
}
