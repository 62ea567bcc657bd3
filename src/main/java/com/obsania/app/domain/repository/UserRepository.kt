package com.obsania.app.domain.repository

import android.net.Uri
import com.obsania.app.domain.model.UserProfile

interface UserRepository {
    suspend fun getProfile(): UserProfile
    /**
     * Returns the profile as it is after the update, so callers can replace their copy.
     */
    suspend fun updateProfile(firstName: String?, lastName: String?, email: String?): UserProfile

    /**
     * Sends the identity form with the photo of the national id card; returns the updated profile.
     */
    suspend fun submitKyc(
        imageUri: Uri,
        firstName: String,
        lastName: String,
        nationalId: String,
        birthDate: String,
        address: String?,
        city: String?,
    ): UserProfile
}
