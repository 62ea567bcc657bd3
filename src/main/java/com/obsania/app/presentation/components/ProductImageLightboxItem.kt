/*
 * Builds thumbnail item content for a lazy list that stays in step with a pager through the shared
 * PagerState. Each index shows the image at that position in imageUrls. The pager's current page
 * gets a solid white border and the other thumbnails a 35% alpha one, and tapping a thumbnail
 * scrolls the pager to it.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun ProductImageLightboxItem(
    imageUrls: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val url = imageUrls[index]
    val selected = index == pagerState.currentPage
    Box(
        modifier = Modifier
            .width(56.dp)
            .height(56.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(
                width = 2.dp,
                color = if (selected) Color.White else Color.White.copy(alpha = 0.35f),
                shape = RoundedCornerShape(10.dp),
            )
            .clickable {
                // animateScrollToPage suspends, so it runs in the given scope rather than in the
                // click callback itself.
                scope.launch { pagerState.animateScrollToPage(index) }
            },
    ) {
        // The image fills the clipped box, so the rounded corners also crop the image.
        ProductImage(
            url = url,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
