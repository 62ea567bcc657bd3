/*
 * Pages through blog posts. The defaults match the repository's, page 1 and LIST_PAGE_SIZE, so
 * callers can omit them. A null query is passed on as it is.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.LIST_PAGE_SIZE
import com.obsania.app.domain.model.BlogPostPage
import com.obsania.app.domain.repository.BlogRepository
import javax.inject.Inject

class GetBlogPostsUseCase @Inject constructor(private val blogRepository: BlogRepository) {
    suspend operator fun invoke(page: Int = 1, limit: Int = LIST_PAGE_SIZE, query: String? = null): BlogPostPage =
        blogRepository.getPosts(page, limit, query)
}
