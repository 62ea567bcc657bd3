/*
 * Shows a pagination row of previous and next buttons around a page-and-total label; it only
 * reports taps through the callbacks, so the caller owns and updates the page number.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsania.app.presentation.theme.muted

@Composable
fun ListPaginationBar(
    page: Int,
    totalPages: Int,
    total: Int,
    itemLabel: String,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Skips composing anything when there are zero or one pages.
    if (totalPages <= 1) return
    Row(
        modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Page is 1-based: on page 1 the previous button is disabled, and on the last page the
        // next one is.
        TextButton(onClick = onPrev, enabled = page > 1) { Text("قبلی") }
        Text("صفحه $page از $totalPages · $total $itemLabel", color = muted, fontSize = 12.sp)
        TextButton(onClick = onNext, enabled = page < totalPages) { Text("بعدی") }
    }
}
