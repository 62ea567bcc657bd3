/*
 * Shows a horizontally scrolling row of story thumbnails and, when one is tapped, a full-screen
 * viewer that plays the stories one after another. StoriesRow keeps the only cross-component
 * state, an index that is -1 while the viewer is closed; tapping a thumbnail sets it, and the
 * viewer's onDismiss sets it back to -1. The viewer keeps its own current index and a progress
 * value, driven by a coroutine timer that restarts whenever the index changes. Media paths go
 * through a caller-supplied resolveUrl, for which resolveStoryUrl is one implementation that turns
 * server-relative paths into absolute ones.
 */
package com.obsania.app.presentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.obsania.app.BuildConfig
import com.obsania.app.data.remote.dto.StoryDto
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.muted
import kotlinx.coroutines.delay

/** مدت نمایش هر استوری (میلی‌ثانیه) */
private const val VIEW_MS = 5000L

/** تبدیل mediaUrl نسبی سرور به URL مطلق */
fun resolveStoryUrl(path: String?): String? {
    // Null, empty or whitespace-only paths yield null, which callers treat as "no image".
    if (path.isNullOrBlank()) return null
    // Any value starting with "http", including https, is taken as already absolute and returned
    // unchanged.
    if (path.startsWith("http")) return path
    // A base ending in api/v1/ loses that suffix and then any trailing slashes, leaving the server
    // root. The path is appended as is, so it must carry its own leading slash, for example
    // /media/a.jpg. If the base lacks that suffix, removeSuffix does nothing and only the trailing
    // slashes go.
    val base = BuildConfig.API_BASE_URL.removeSuffix("api/v1/").trimEnd('/')
    return "$base$path"
}

/**
 * Renders a header plus one tappable thumbnail per story, and hosts the viewer dialog while a
 * story is selected. resolveUrl is used both for thumbnails and inside the viewer.
 */
@Composable
fun StoriesRow(
    stories: List<StoryDto>,
    modifier: Modifier = Modifier,
    resolveUrl: (String?) -> String?,
    onOpenLink: ((String) -> Unit)? = null,
) {
    // With no stories nothing at all is drawn, not even the header.
    if (stories.isEmpty()) return
    // -1 means the viewer is closed; any value of 0 or more is the story the viewer opens on.
    var viewerStart by remember { mutableIntStateOf(-1) }

    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("استوری‌ها", fontWeight = FontWeight.Bold, fontSize = 16.sp)
            Text("تا ۲۴ ساعت", color = muted, fontSize = 11.sp)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(top = 10.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The list position, not an id, is what gets passed to the viewer, so it indexes the
            // same stories list.
            stories.forEachIndexed { index, story ->
                Column(
                    modifier = Modifier
                        .size(width = 88.dp, height = 112.dp)
                        .clickable { viewerStart = index },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier
                            .size(76.dp)
                            .border(
                                width = 3.dp,
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        brand600,
                                        Color(0xFFFBBF24),
                                        Color(0xFFEC4899),
                                    ),
                                ),
                                shape = CircleShape,
                            )
                            .padding(3.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFF1F5F9)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A null result shows the glyph placeholder instead of an image.
                        val storyUrl = resolveUrl(story.mediaUrl)
                        if (storyUrl != null) {
                            AsyncImage(
                                model = storyUrl,
                                contentDescription = story.titleFa,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            Text("◆", color = brand600)
                        }
                    }
                    // عنوان استوری — حداکثر دو خط
                    Text(
                        text = story.titleFa,
                        modifier = Modifier.padding(top = 6.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            }
        }
    }

    // The dialog sits outside the Column and is composed only while a story is selected. Because
    // it leaves composition on dismiss, its remembered state is discarded and reopening starts
    // fresh from the new viewerStart.
    if (viewerStart >= 0) {
        StoryViewerDialog(
            stories = stories,
            startIndex = viewerStart,
            resolveUrl = resolveUrl,
            onDismiss = { viewerStart = -1 },
            onOpenLink = onOpenLink,
        )
    }
}

@Composable
private fun StoryViewerDialog(
    stories: List<StoryDto>,
    startIndex: Int,
    resolveUrl: (String?) -> String?,
    onDismiss: () -> Unit,
    onOpenLink: ((String) -> Unit)? = null,
) {
    // Seeded from startIndex only when the dialog enters composition; after that, taps and the
    // timer change it locally.
    var index by remember { mutableIntStateOf(startIndex) }
    // پیشرفت استوری جاری (۰ تا ۱)
    var progress by remember { mutableFloatStateOf(0f) }

    // If the index falls outside the list, composition stops here, so neither the timer nor the
    // dialog is created.
    val story = stories.getOrNull(index) ?: return
    // Smooths the 0.01 jumps made every 50 ms into short 80 ms animations, so the bar fills
    // continuously.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 80),
        label = "storyProgress",
    )

    // پر شدن نوار: هر گام یک‌صدم VIEW_MS — کامل که شد خودکار بعدی یا بستن
    LaunchedEffect(index) {
        // Keyed on index, so any change of story, by tap or by the timer, cancels the running loop
        // and restarts it here from zero.
        progress = 0f
        val steps = 100
        repeat(steps) { step ->
            delay(50L)
            // step 0 gives 0.01 and step 99 gives 1.0; 100 steps of 50 ms make 5000 ms per story.
            progress = (step + 1) / steps.toFloat()
        }
        // On the last story the timer closes the viewer instead of advancing, the same rule as the
        // tap on the end half.
        if (index >= stories.lastIndex) {
            onDismiss()
        } else {
            index += 1
        }
    }

    // Back press or an outside tap closes through onDismiss. Turning off the platform default
    // width lets the dark backdrop span the whole screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.92f))
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(560.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.Black),
                horizontalAlignment = Alignment.Start,
            ) {
                // نوار پر شدن (progress) — هر سگمنت بر اساس پیشرفت actual (float) fill می‌شه
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // One segment per story. With index 2 of four stories, the first two are full,
                    // the third follows animatedProgress and the fourth is empty.
                    stories.forEachIndexed { i, _ ->
                        LinearProgressIndicator(
                            progress = {
                                when {
                                    i < index -> 1f
                                    i == index -> animatedProgress
                                    else -> 0f
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(2.dp),
                            color = Color.White,
                            trackColor = Color.White.copy(alpha = 0.25f),
                        )
                    }
                }
                // Media area with tap navigation
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    val storyUrl = resolveUrl(story.mediaUrl)
                    if (storyUrl != null) {
                        AsyncImage(
                            model = storyUrl,
                            contentDescription = story.titleFa,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit,
                        )
                    }
                    // tap the start half → prev, the end half → next
                    Row(modifier = Modifier.fillMaxSize()) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .clickable {
                                    // On the first story the tap does nothing. The index is
                                    // unchanged, so the timer is not restarted and keeps running.
                                    if (index > 0) {
                                        index -= 1
                                    }
                                },
                        )
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .clickable {
                                    // A single story has lastIndex 0, so any tap here closes the
                                    // viewer.
                                    if (index >= stories.lastIndex) {
                                        onDismiss()
                                    } else {
                                        index += 1
                                    }
                                },
                        )
                    }
                }
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(story.titleFa, color = Color.White, fontWeight = FontWeight.Bold)
                    // The button appears only when the story has a non-blank link.
                    val link = story.linkUrl
                    if (!link.isNullOrBlank()) {
                        Button(
                            onClick = {
                                val url = story.linkUrl
                                onDismiss()
                                if (!url.isNullOrBlank() && onOpenLink != null) {
                                    // The viewer is dismissed first, then the link is handed on.
                                    // When onOpenLink is null, the button only closes the viewer.
                                    onOpenLink(url)
                                }
                            },
                            modifier = Modifier.padding(top = 8.dp),
                            shape = RoundedCornerShape(12.dp),
                        ) {
                            Text("مشاهده پیشنهاد")
                        }
                    }
                }
            }
            // Declared after the card inside the same Box, so it draws above it at the top end
            // corner and closes the viewer without opening any link.
            Text(
                "✕",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .clickable { onDismiss() },
                color = Color.White,
                fontSize = 20.sp,
            )
        }
    }
}
