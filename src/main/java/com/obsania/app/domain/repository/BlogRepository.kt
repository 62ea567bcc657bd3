/*
 * Domain contract for reading blog content: a paged, optionally filtered list of posts, and single
 * posts looked up by slug.
 */
package com.obsania.app.domain.repository

import com.obsania.app.domain.LIST_PAGE_SIZE
import com.obsania.app.domain.model.BlogPost
import com.obsania.app.domain.model.BlogPostPage

interface BlogRepository {
    suspend fun getPosts(page: Int = 1, limit: Int = LIST_PAGE_SIZE, query: String? = null): BlogPostPage
    suspend fun getPost(slug: String): BlogPost
}
