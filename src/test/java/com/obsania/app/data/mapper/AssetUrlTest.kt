package com.obsania.app.data.mapper

import com.obsania.app.data.remote.dto.UserProfileDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Asset URLs of the mappers (toAssetUrl), seen through the profile's avatar and ID card; the API is http://127.0.0.1:3011. */
class AssetUrlTest {
    /**
     * Builds a profile in which only the avatar URL varies.
     */
    private fun avatar(url: String?) = UserProfileDto("u-1", "09121234567", null, null, null, url, 0).toDomain().avatarUrl

    @Test
    fun relativePathsJoinTheApiRootWithOneSlash() {
        assertEquals("http://127.0.0.1:3011/uploads/a.png", avatar("/uploads/a.png"))
        // A path with or without a leading slash joins the root with exactly one slash.
        assertEquals("http://127.0.0.1:3011/uploads/a.png", avatar("uploads/a.png"))
        assertNull(avatar(null))
    }

    @Test
    fun loopbackHostsPointAtTheApiHostAndOtherHostsPassThrough() {
        // A localhost URL takes the API's scheme, host and port, but keeps its path and query.
        assertEquals("http://127.0.0.1:3011/uploads/a.png?v=2", avatar("https://localhost:9000/uploads/a.png?v=2"))
        assertEquals("http://127.0.0.1:3011/b.jpg", avatar("http://10.0.2.2/b.jpg"))
        // Any other host passes through unchanged.
        assertEquals("https://cdn.example.com/a.png", avatar("https://cdn.example.com/a.png"))
        val card = UserProfileDto("u-1", "0912", null, null, null, null, 0, nationalIdCardUrl = "/uploads/card.jpg")
        assertEquals("http://127.0.0.1:3011/uploads/card.jpg", card.toDomain().nationalIdCardUrl)
    }
}
