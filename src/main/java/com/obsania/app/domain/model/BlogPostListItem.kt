package com.obsania.app.domain.model

/** Blog post list item. */
data class BlogPostListItem(
    val id: String,
    val slug: String,
    val titleFa: String,
    val title: String = "",
    val excerptFa: String? = null,
    val coverImageUrl: String?,
    val publishedAt: String?,
    val createdAt: String,
)
