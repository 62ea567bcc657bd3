package com.obsania.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.obsania.app.presentation.theme.goldBright

/** Product photo loaded by URL; a null or blank URL shows a placeholder glyph. */
@Composable
fun ProductImage(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
) {
    if (imageUrl.isNullOrBlank()) {
        Box(modifier.background(Color(0xFFF1F5F9)), contentAlignment = Alignment.Center) {
            Text("💍", fontSize = 32.sp, color = goldBright)
        }
    } else {
        AsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale,
        )
    }
}

/** Same as the form above, for callers that name the URL `url`. */
@Composable
fun ProductImage(url: String?, contentDescription: String?, modifier: Modifier = Modifier) =
    ProductImage(imageUrl = url, contentDescription = contentDescription, modifier = modifier)
