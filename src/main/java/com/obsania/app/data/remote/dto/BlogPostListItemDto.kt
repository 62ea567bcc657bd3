/*
 * Holds the summary of one blog post shown in a list: the same keys as the full post minus content
 * and meta fields.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BlogPostListItemDto(
    val id: String,
    val slug: String,
    @SerializedName("titleFa") val titleFa: String,
    val title: String? = null,
    @SerializedName("excerptFa") val excerptFa: String? = null,
    @SerializedName("coverImageUrl") val coverImageUrl: String?,
    @SerializedName("publishedAt") val publishedAt: String?,
    @SerializedName("createdAt") val createdAt: String,
)
