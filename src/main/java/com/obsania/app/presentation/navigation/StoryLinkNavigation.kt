package com.obsania.app.presentation.navigation

import androidx.navigation.NavHostController

/**
 * `link_url` từ story backend (ví dụ `/shop/{id}`, `/blog/{slug}`) → route trong [NavHostController].
 */
fun NavHostController.openStoryLink(linkUrl: String) {
    val path = linkUrl.substringBefore('?').trim()
    when {
        path.startsWith("/shop/") -> {
            val productId = path.removePrefix("/shop/")
            if (productId.isNotEmpty()) navigate(Routes.shopDetail(productId)) else navigate("shop")
        }
        path == "/shop" -> navigate("shop")
        path.startsWith("/blog/") -> {
            val slug = path.removePrefix("/blog/")
            if (slug.isNotEmpty()) navigate(Routes.blogDetail(slug)) else navigate("blog")
        }
        path == "/blog" -> navigate("blog")
        else -> Unit
    }
}
