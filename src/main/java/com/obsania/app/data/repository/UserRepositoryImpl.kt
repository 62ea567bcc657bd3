package com.obsania.app.data.repository

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.obsania.app.data.mapper.toDomain
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.data.remote.dto.UpdateProfileRequestDto
import com.obsania.app.domain.model.UserProfile
import com.obsania.app.domain.repository.UserRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Profile read and update of the current user. */
@Singleton
class UserRepositoryImpl @Inject constructor(
    private val api: GoldApiService,
    @ApplicationContext private val context: Context,
) : UserRepository {

    override suspend fun getProfile(): UserProfile = api.getProfile().toDomain()

    /**
     * Non-null fields are sent; Gson leaves null ones out. The result is the profile the server
     * returns after the update, not the inputs.
     */
    override suspend fun updateProfile(firstName: String?, lastName: String?, email: String?): UserProfile =
        api.updateProfile(
            UpdateProfileRequestDto(firstName, lastName, email)
        ).toDomain()

    /**
     * Reads the picked image through the content resolver and sends it as the "nationalIdCard"
     * file part, with the text fields as plain-text parts; a null address or city is left out.
     */
    override suspend fun submitKyc(
        imageUri: Uri,
        firstName: String,
        lastName: String,
        nationalId: String,
        birthDate: String,
        address: String?,
        city: String?,
    ): UserProfile {
        val resolver = context.contentResolver
        val bytes = withContext(Dispatchers.IO) {
            resolver.openInputStream(imageUri)?.use { it.readBytes() }
        } ?: throw IOException("Cannot read $imageUri")
        val mimeType = resolver.getType(imageUri) ?: "image/jpeg"
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "jpg"
        val card = MultipartBody.Part.createFormData(
            "nationalIdCard",
            "national-id-card.$extension",
            bytes.toRequestBody(mimeType.toMediaTypeOrNull()),
        )
        return api.submitKyc(
            firstName = firstName.toTextPart(),
            lastName = lastName.toTextPart(),
            nationalId = nationalId.toTextPart(),
            birthDate = birthDate.toTextPart(),
            address = address?.toTextPart(),
            city = city?.toTextPart(),
            nationalIdCard = card,
        ).toDomain()
    }

    private fun String.toTextPart() = toRequestBody("text/plain".toMediaType())
}
