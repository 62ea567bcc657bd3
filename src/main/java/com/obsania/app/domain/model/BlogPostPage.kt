package com.obsania.app.domain.model

/** Paginated blog post list. */
data class BlogPostPage(
    val items: List<BlogPostListItem>,
    val total: Int,
    val page: Int,
    val limit: Int,
    val totalPages: Int,
)
