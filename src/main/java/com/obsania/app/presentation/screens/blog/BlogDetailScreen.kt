/*
 * Shows a single blog post from BlogDetailViewModel's state under a fixed back header. The body is
 * chosen in order: a spinner while loading, then a message when there is no post, else the
 * scrolling post with its cover, title, date and text. The route only wires the back action, and
 * which post to show is left to the view model.
 */
package com.obsania.app.presentation.screens.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.obsania.app.presentation.theme.muted
import com.obsania.app.util.JalaliDate

@Composable
fun BlogDetailRoute(navController: NavHostController) {
    // Back pops the stack, returning to whichever screen opened the post.
    BlogDetailScreen(onBack = { navController.popBackStack() })
}

/** One blog post, loaded by the slug in the route. */
@Composable
fun BlogDetailScreen(
    onBack: () -> Unit,
    viewModel: BlogDetailViewModel = hiltViewModel(),
) {
    // Collected as Compose state, so each new state from the view model redraws the screen.
    val state by viewModel.uiState.collectAsState()
    // Copied into a local val so the null check in the when lets the else branch use post as
    // non-null.
    val post = state.post

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Text("‹", fontSize = 22.sp) }
            Text("مطلب", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        when {
            // Loading wins over a missing post, so the not-found text does not show while the
            // request is still running.
            state.loading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
            post == null -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                // The view model's error is shown when present; otherwise a null post gets the
                // fixed not-found text.
                Text(state.error ?: "مطلب یافت نشد", color = muted)
            }
            else -> Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // A null or blank cover URL skips the image entirely. A present one is cropped to
                // a 16:9 box with rounded corners.
                if (!post.coverImageUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = post.coverImageUrl,
                        contentDescription = post.titleFa,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(16f / 9f)
                            .clip(RoundedCornerShape(16.dp)),
                        contentScale = ContentScale.Crop,
                    )
                }
                Text(post.titleFa, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // The publish time is used when set, else the creation time, formatted as a long
                // Jalali date.
                Text(JalaliDate.formatDateLong(post.publishedAt ?: post.createdAt), color = muted, fontSize = 12.sp)
                // Full content is preferred, and only a null content falls back to the excerpt,
                // then to an empty string. An empty but non-null content is shown as empty,
                // without falling back.
                Text(post.contentFa ?: post.excerptFa.orEmpty(), fontSize = 15.sp, lineHeight = 26.sp)
            }
        }
    }
}
