/*
 * Wraps one page of blog post summaries with the paging counts sent alongside them.
 */
package com.obsania.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BlogPostsPageDto(
    val items: List<BlogPostListItemDto>,
    val total: Int,
    val page: Int,
    val limit: Int,
    @SerializedName("totalPages") val totalPages: Int,
)
