/*
 * Lists blog posts with a search box, an error line, the paged list and a pagination bar, all fed
 * by BlogViewModel's state. Typing and page changes go to the view model, which publishes a new
 * state that redraws the list. Tapping a row passes the post's slug up to the route, which
 * navigates to the detail screen.
 */
package com.obsania.app.presentation.screens.blog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.obsania.app.domain.model.BlogPostListItem
import com.obsania.app.presentation.components.ListPaginationBar
import com.obsania.app.presentation.components.PagedListBody
import com.obsania.app.presentation.navigation.Routes
import com.obsania.app.presentation.theme.danger
import com.obsania.app.presentation.theme.muted
import com.obsania.app.util.JalaliDate

@Composable
fun BlogRoute(navController: NavHostController) {
    // Back pops the stack. Opening a post pushes the detail route built from the slug, which the
    // detail screen then loads.
    BlogScreen(
        onBack = { navController.popBackStack() },
        onOpenPost = { slug -> navController.navigate(Routes.blogDetail(slug)) },
    )
}

/** Blog post list with search and pages. */
@Composable
fun BlogScreen(
    onBack: () -> Unit,
    onOpenPost: (String) -> Unit,
    viewModel: BlogViewModel = hiltViewModel(),
) {
    // Collected as Compose state, so each new state from the view model redraws the screen.
    val state by viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Text("‹", fontSize = 22.sp) }
            Text("اخبار و مقالات طلا", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        // The field shows state.searchInput, so each keystroke appears only once it has come back
        // through onSearchChange. How and when searches run is left to the view model.
        OutlinedTextField(
            value = state.searchInput,
            onValueChange = viewModel::onSearchChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("جستجوی مطلب") },
            singleLine = true,
        )

        // The error line sits above the list and does not replace it, so rows or the empty text
        // can show alongside it.
        state.error?.let { Text(it, color = danger, fontSize = 13.sp) }

        // Rows are keyed by id, but opening a post passes its slug.
        PagedListBody(state.loading, state.items, "مطلبی یافت نشد", key = { it.id }) { post ->
            PostRow(post = post, onClick = { onOpenPost(post.slug) })
        }

        // Prev and next go straight to the view model, which owns page, totalPages and total.
        ListPaginationBar(
            page = state.page,
            totalPages = state.totalPages,
            total = state.total,
            itemLabel = "مطلب",
            onPrev = viewModel::prevPage,
            onNext = viewModel::nextPage,
        )
    }
}

@Composable
private fun PostRow(post: BlogPostListItem, onClick: () -> Unit) {
    // The whole card is the click target for opening the post.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(post.titleFa, fontWeight = FontWeight.Bold)
            // The excerpt is skipped when it is null or blank.
            post.excerptFa?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = muted, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            // Uses the short Jalali date, unlike the long form on the detail screen, with the same
            // fallback from publish time to creation time.
            Text(JalaliDate.formatDate(post.publishedAt ?: post.createdAt), color = muted, fontSize = 11.sp)
        }
    }
}
