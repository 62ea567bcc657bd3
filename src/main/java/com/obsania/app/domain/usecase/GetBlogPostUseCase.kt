/*
 * Fetches one blog post by its slug, passing the slug to the blog repository without any change.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.BlogPost
import com.obsania.app.domain.repository.BlogRepository
import javax.inject.Inject

class GetBlogPostUseCase @Inject constructor(private val blogRepository: BlogRepository) {
    suspend operator fun invoke(slug: String): BlogPost = blogRepository.getPost(slug)
}
