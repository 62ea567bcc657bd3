/*
 * Renders one full-size pager page: the image at the page's index is labelled with the shared
 * description plus its page number, and a tap anywhere sets the caller's lightbox flag to true.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

@Composable
internal fun PagerScope.GalleryPageContent(
    page: Int,
    urls: List<String>,
    contentDescription: String,
    lightboxOpen: MutableState<Boolean>
) {
    val url = urls[page]
    // Page numbers in the label are 1-based, so page 0 is labelled 1.
    val pageDescription = "$contentDescription — تصویر ${page + 1}"
    // pointerInput keyed on Unit never restarts, so taps keep writing to the first lightboxOpen state
    // passed in.
    ProductImage(
        imageUrl = url,
        contentDescription = pageDescription,
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) { detectTapGestures(onTap = { lightboxOpen.value = true }) }
    )
}
