/*
 * Blog post record; id, slug, titleFa, coverImageUrl, publishedAt and createdAt are required,
 * while the other fields default to empty or null.
 */
package com.obsania.app.domain.model

data class BlogPost(
    val id: String,
    val slug: String,
    val titleFa: String,
    val title: String = "",
    val excerptFa: String? = null,
    val contentFa: String? = null,
    val coverImageUrl: String?,
    val metaTitle: String? = null,
    val metaDescription: String? = null,
    val publishedAt: String?,
    val createdAt: String,
)
