/*
 * State for one blog post screen, starting as loading with no post or error.
 */
package com.obsania.app.presentation.screens.blog

import com.obsania.app.domain.model.BlogPost

data class BlogDetailUiState(
    val loading: Boolean = true,
    val post: BlogPost? = null,
    val error: String? = null
)
