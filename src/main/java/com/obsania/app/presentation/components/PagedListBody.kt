/*
 * Switches a list screen's main area between loading, empty and filled states. As a ColumnScope
 * extension, each state can take the parent's leftover height with weight(1f). Siblings placed
 * after it, such as a pagination bar, therefore stay visible below.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obsania.app.presentation.theme.muted

/** A list screen's body: a spinner while loading, [emptyText] when there is nothing, else the rows. */
@Composable
fun <T> ColumnScope.PagedListBody(
    loading: Boolean,
    items: List<T>,
    emptyText: String,
    key: (T) -> Any,
    row: @Composable (T) -> Unit,
) {
    // Loading is checked first, so a reload hides the old rows behind the spinner. The empty text
    // shows only once loading is over.
    when {
        loading -> Box(Modifier.weight(1f).fillMaxWidth(), Alignment.Center) { CircularProgressIndicator() }
        items.isEmpty() -> Box(Modifier.weight(1f).fillMaxWidth(), Alignment.Center) {
            Text(emptyText, color = muted)
        }
        else -> LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keys must be unique per item, because LazyColumn fails at run time on a repeated
            // key.
            items(items, key = key) { row(it) }
        }
    }
}
