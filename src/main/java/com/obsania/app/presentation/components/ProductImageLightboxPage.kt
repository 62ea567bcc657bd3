/*
 * Builds pager page content that shows the image at each index of imageUrls.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * The description gains the 1-based position, so index 0 becomes 1. Padding comes before clip, so
 * the corners are rounded on the inset image.
 */
@Composable
private fun ProductImageLightboxPage(
    imageUrls: List<String>,
    contentDescription: String,
): @Composable PagerScope.(Int) -> Unit = { index ->
    ProductImage(
        url = imageUrls[index],
        contentDescription = "$contentDescription — تصویر ${index + 1}",
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp)
            .clip(RoundedCornerShape(8.dp)),
    )
}
