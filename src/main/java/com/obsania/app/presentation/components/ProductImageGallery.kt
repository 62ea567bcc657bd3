/*
 * Shows a product's images as a square, swipeable pager with a page counter and a thumbnail strip,
 * or a single placeholder card when no usable URL remains. ProductImageGallery cleans the URL list
 * and owns the selected index and the lightbox flag. Tapping a page opens ProductImageLightbox, a
 * full-screen dialog with its own pager, thumbnails and per-page pinch zoom. The lightbox starts
 * at the gallery's selected index and reports each page change back, so the inline pager is
 * already on the same image when the dialog is dismissed.
 */
package com.obsania.app.presentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch

/**
 * Product image gallery with horizontal pager, tap-to-fullscreen, pinch-to-zoom,
 * and thumbnail strip.
 *
 * Shows a placeholder image when [imageUrls] has no non-blank URL.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProductImageGallery(
    imageUrls: List<String>,
    contentDescription: String,
    modifier: Modifier = Modifier
) {
    // Trimming happens before the emptiness filter, so whitespace-only entries are dropped, and
    // distinct keeps the first occurrence of each URL in order, e.g. [" a ", "", "a", "b"] becomes
    // ["a", "b"]. The result is recomputed only when imageUrls changes.
    val cleanedUrls = remember(imageUrls) {
        imageUrls
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
    }

    // The return below ends the function before any pager or selection state is created, so that
    // state exists only while at least one URL remains.
    if (cleanedUrls.isEmpty()) {
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp)
        ) {
            ProductImage(
                imageUrl = null,
                contentDescription = contentDescription,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(16.dp))
            )
        }
        return
    }

    // Keyed on cleanedUrls, so a new list resets the selection to the first image; this index
    // drives the counter, the thumbnail highlight and the lightbox's starting page.
    var selectedIndex by remember(cleanedUrls) { mutableIntStateOf(0) }
    // Not keyed on the list, so the lightbox stays open if the URLs change while it is showing.
    var openLightbox by remember { mutableStateOf(false) }
    // initialPage is used only when the state is first created, while the count lambda reads
    // cleanedUrls, so the pager follows changes in the number of images.
    val pagerState = rememberPagerState(initialPage = 0) { cleanedUrls.size }
    val scope = rememberCoroutineScope()

    // Keep selectedIndex in sync with pager swipes and with a new image list
    LaunchedEffect(pagerState.currentPage, cleanedUrls) {
        selectedIndex = pagerState.currentPage
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp)
        ) {
            Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) { page ->
                    val url = cleanedUrls[page]
                    // Every page opens the lightbox on tap, and the lightbox starts at
                    // selectedIndex rather than at the tapped page; each description gets the
                    // 1-based page number appended.
                    ProductImage(
                        imageUrl = url,
                        contentDescription = "$contentDescription - تصویر ${page + 1}",
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable { openLightbox = true },
                        contentScale = ContentScale.Crop
                    )
                }

                // Page indicator (1 / 3) when multiple images
                if (cleanedUrls.size > 1) {
                    // Shows selectedIndex + 1 over the image count, e.g. the third of five images
                    // reads 3 / 5.
                    Text(
                        text = "${selectedIndex + 1} / ${cleanedUrls.size}",
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(10.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.Black.copy(alpha = 0.55f))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // The thumbnail strip is composed only for two or more images; a single image gets just
        // the main card.
        if (cleanedUrls.size > 1) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                itemsIndexed(cleanedUrls) { index, url ->
                    val isSelected = index == selectedIndex
                    val thumbShape = RoundedCornerShape(8.dp)
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(thumbShape)
                            .border(
                                width = if (isSelected) 2.dp else 1.dp,
                                color = if (isSelected) {
                                    MaterialTheme.colorScheme.primary
                                } else {
                                    MaterialTheme.colorScheme.outlineVariant
                                },
                                shape = thumbShape
                            )
                            .clickable {
                                // The selection is set at once, so the tapped thumbnail's border
                                // highlights before the pager finishes animating.
                                // animateScrollToPage suspends, so it needs the remembered
                                // coroutine scope.
                                selectedIndex = index
                                scope.launch {
                                    pagerState.animateScrollToPage(index)
                                }
                            }
                    ) {
                        ProductImage(
                            imageUrl = url,
                            contentDescription = "$contentDescription - تصویر ${index + 1}",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(thumbShape),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }

    if (openLightbox) {
        // onIndexChange uses scrollToPage without animation, so the pager hidden behind the dialog
        // jumps straight to the lightbox's page and shows it when the dialog closes.
        ProductImageLightbox(
            imageUrls = cleanedUrls,
            initialIndex = selectedIndex,
            contentDescription = contentDescription,
            onDismiss = { openLightbox = false },
            onIndexChange = { index ->
                selectedIndex = index
                scope.launch { pagerState.scrollToPage(index) }
            }
        )
    }
}

/**
 * Full-screen dialog that pages through the same URLs, adds pinch-to-zoom and pan on each page,
 * and reports the current page to the caller through onIndexChange. Dismissal comes only through
 * onDismiss, which the back press, a tap outside and the close button all call.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ProductImageLightbox(
    imageUrls: List<String>,
    initialIndex: Int,
    contentDescription: String?,
    onDismiss: () -> Unit,
    onIndexChange: (Int) -> Unit
) {
    // coerceIn keeps the starting page inside the list, e.g. an initialIndex of 7 with 3 images
    // opens on page 2.
    val pagerState = rememberPagerState(
        initialPage = initialIndex.coerceIn(0, imageUrls.lastIndex)
    ) { imageUrls.size }
    val scope = rememberCoroutineScope()

    // The effect runs on first composition as well as on every page change, so the caller is told
    // the starting page at once and then each later page.
    LaunchedEffect(pagerState.currentPage) {
        onIndexChange(pagerState.currentPage)
    }

    // usePlatformDefaultWidth = false lets the black backdrop fill the whole screen instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.94f))
        ) {
            // The larger bottom padding when there are several images keeps pictures clear of the
            // counter and the thumbnail strip drawn beneath them.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 48.dp, bottom = if (imageUrls.size > 1) 96.dp else 48.dp)
            ) { page ->
                val url = imageUrls[page]
                // Zoom and pan state kept per page
                val scale = remember(url, page) { mutableFloatStateOf(1f) }
                val offsetX = remember(url, page) { mutableFloatStateOf(0f) }
                val offsetY = remember(url, page) { mutableFloatStateOf(0f) }
                // The gesture callback writes the raw state and only graphicsLayer reads these
                // animated values, so jumps such as the offset resetting to zero ease in rather
                // than snap.
                val animatedScale by animateFloatAsState(targetValue = scale.floatValue, label = "lightboxScale")
                val animatedOffsetX by animateFloatAsState(targetValue = offsetX.floatValue, label = "lightboxOffsetX")
                val animatedOffsetY by animateFloatAsState(targetValue = offsetY.floatValue, label = "lightboxOffsetY")

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .transformable(
                            state = rememberTransformableState { zoom, pan, _ ->
                                val nextScale = (scale.floatValue * zoom).coerceIn(1f, 4f)
                                // The combined scale is clamped to 1..4, e.g. zooming 2x from 3x
                                // gives 4, and a pinch of 0.2 from 3x gives 0.6, which becomes 1.
                                scale.floatValue = nextScale
                                // Pan accumulates only while zoomed in; back at 1x the offsets
                                // return to zero so the image is centred again.
                                if (nextScale > 1f) {
                                    offsetX.floatValue += pan.x
                                    offsetY.floatValue += pan.y
                                } else {
                                    offsetX.floatValue = 0f
                                    offsetY.floatValue = 0f
                                }
                            },
                            // At 1x a one-finger drag is left to the pager, so a swipe changes page.
                            canPan = { scale.floatValue > 1f },
                        )
                ) {
                    // graphicsLayer applies scale and translation at draw time without
                    // re-measuring the image, and ContentScale.Fit keeps the whole picture visible
                    // at 1x.
                    ProductImage(
                        imageUrl = url,
                        contentDescription = "$contentDescription - تصویر ${page + 1}",
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                scaleX = animatedScale
                                scaleY = animatedScale
                                translationX = animatedOffsetX
                                translationY = animatedOffsetY
                            },
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // Declared after the pager in the Box, so it draws on top of the images and receives
            // taps first.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.12f))
            ) {
                CloseIcon()
            }

            // This counter reads pagerState.currentPage directly, so it updates with swipes here
            // without waiting for the caller's index.
            if (imageUrls.size > 1) {
                Text(
                    text = "${pagerState.currentPage + 1} از ${imageUrls.size}",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 80.dp),
                    color = Color.White.copy(alpha = 0.9f),
                    fontSize = 13.sp
                )

                // The 56dp strip sits 16dp from the bottom, inside the pager's 96dp bottom
                // padding, and the counter sits above it at 80dp.
                LazyRow(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 16.dp)
                        .height(56.dp),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    itemsIndexed(imageUrls) { thumbIndex, url ->
                        val thumbSelected = pagerState.currentPage == thumbIndex
                        val thumbShape = RoundedCornerShape(8.dp)
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(thumbShape)
                                .border(
                                    width = if (thumbSelected) 2.dp else 1.dp,
                                    color = if (thumbSelected) Color.White else Color.White.copy(alpha = 0.45f),
                                    shape = thumbShape
                                )
                                .clickable {
                                    // Only the pager is scrolled here; the LaunchedEffect on
                                    // currentPage then reports the new page to the caller.
                                    scope.launch { pagerState.animateScrollToPage(thumbIndex) }
                                }
                        ) {
                            // Thumbnails use a fixed label with the 1-based index in place of the
                            // product description.
                            ProductImage(
                                imageUrl = url,
                                contentDescription = "بندانگشتی ${thumbIndex + 1}",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(thumbShape),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
        }
    }
}
