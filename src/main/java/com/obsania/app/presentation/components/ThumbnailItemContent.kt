/*
 * Draws one 64 dp thumbnail in a lazy list. It is outlined in the brand color when it matches the
 * shared selected index, and in a fixed neutral color otherwise. Tapping it writes its index into
 * that shared state and animates the pager to the same page.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obsania.app.presentation.theme.Brand600
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun LazyItemScope.ThumbnailItemContent(
    index: Int,
    urls: List<String>,
    selectedIndex: MutableIntState,
    scope: CoroutineScope,
    pagerState: PagerState
) {
    val url = urls[index]
    // The highlight follows selectedIndex, not pagerState, so it changes on tap before the pager
    // settles.
    val isSelected = selectedIndex.intValue == index
    // The border uses the same 12 dp rounded shape as the clip, so the outline follows the
    // corners.
    Box(
        modifier = Modifier
            .size(64.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(
                2.dp,
                if (isSelected) Brand600 else Color(0xFFD6D3D1),
                RoundedCornerShape(12.dp)
            )
            .clickable {
                selectedIndex.intValue = index
                scope.launch { pagerState.animateScrollToPage(index) }
            }
    ) {
        // The image is clipped at 10 dp, inside the 12 dp frame and its 2 dp border, and has no
        // content description.
        ProductImage(
            imageUrl = url,
            contentDescription = null,
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp))
        )
    }
}
