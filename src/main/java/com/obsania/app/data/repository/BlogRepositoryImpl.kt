package com.obsania.app.data.repository

import com.obsania.app.data.mapper.toDomain
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.domain.model.BlogPost
import com.obsania.app.domain.model.BlogPostPage
import com.obsania.app.domain.repository.BlogRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BlogRepositoryImpl @Inject constructor(
    private val api: GoldApiService
) : BlogRepository {
    /**
     * The page, limit and optional query go to the service unchanged.
     */
    override suspend fun getPosts(page: Int, limit: Int, query: String?): BlogPostPage =
        api.getBlogPosts(page, limit, query).toDomain()

    override suspend fun getPost(slug: String): BlogPost = api.getBlogPost(slug).toDomain()
}
