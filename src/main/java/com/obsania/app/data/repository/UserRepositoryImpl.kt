package com.obsania.app.data.repository

import com.obsania.app.data.mapper.toDomain
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.data.remote.dto.UpdateProfileRequestDto
import com.obsania.app.domain.model.UserProfile
import com.obsania.app.domain.repository.UserRepository
import javax.inject.Inject
import javax.inject.Singleton

/** Profile read and update of the current user. */
@Singleton
class UserRepositoryImpl @Inject constructor(
    private val api: GoldApiService
) : UserRepository {

    override suspend fun getProfile(): UserProfile = api.getProfile().toDomain()

    /**
     * All three fields are always sent. The result is the profile the server returns after the
     * update, not the inputs.
     */
    override suspend fun updateProfile(firstName: String, lastName: String, email: String): UserProfile =
        api.updateProfile(
            UpdateProfileRequestDto(firstName, lastName, email)
        ).toDomain()
}
