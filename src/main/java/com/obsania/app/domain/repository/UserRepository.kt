package com.obsania.app.domain.repository

import com.obsania.app.domain.model.UserProfile

interface UserRepository {
    suspend fun getProfile(): UserProfile
    /**
     * Returns the profile as it is after the update, so callers can replace their copy.
     */
    suspend fun updateProfile(firstName: String, lastName: String, email: String): UserProfile
}
