/*
 * Holds one full blog post parsed from JSON by Gson. Unlike the list item, it adds the body text
 * and meta fields. Only id, slug, titleFa and createdAt are non-null.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key matches its property name, so renaming a property keeps the JSON key.
 * Nullable fields stay null when the JSON omits them.
 */
data class BlogPostDto(
    val id: String,
    val slug: String,
    @SerializedName("titleFa") val titleFa: String,
    val title: String? = null,
    @SerializedName("excerptFa") val excerptFa: String? = null,
    @SerializedName("contentFa") val contentFa: String? = null,
    val content: String? = null,
    @SerializedName("coverImageUrl") val coverImageUrl: String?,
    @SerializedName("metaTitle") val metaTitle: String? = null,
    @SerializedName("metaDescription") val metaDescription: String? = null,
    @SerializedName("publishedAt") val publishedAt: String?,
    @SerializedName("createdAt") val createdAt: String,
)
