/*
 * Holds one story decoded from JSON; expiresAt and createdAt stay raw strings that callers must
 * parse.
 */
package com.obsania.app.data.remote.dto

data class StoryDto(
    val id: String,
    val titleFa: String,
    val mediaUrl: String? = null,
    val linkUrl: String? = null,
    val durationHours: Int,
    val expiresAt: String,
    val active: Boolean,
    val sortOrder: Int,
    val createdAt: String,
)
