/*
 * State for the paged blog list, holding search text, page, page count and total, and starting on
 * page one while loading.
 */
package com.obsania.app.presentation.screens.blog

import com.obsania.app.domain.model.BlogPostListItem

data class BlogUiState(
    val loading: Boolean = true,
    val items: List<BlogPostListItem> = emptyList(),
    val searchInput: String = "",
    val page: Int = 1,
    val totalPages: Int = 1,
    val total: Int = 0,
    val error: String? = null
)
