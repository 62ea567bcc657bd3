/*
 * Shows the shop's product list. ShopRoute connects it to the nav graph. ShopScreen reads
 * ShopViewModel's uiState and sends every user action back to the view model: search text,
 * category, previous page and next page. The list itself comes only from uiState. The screen keeps
 * one piece of its own state, a map of the categories it has met. That map outlives filtering, so
 * the chips stay put while the items change. ProductRow draws one product card.
 */
package com.obsania.app.presentation.screens.shop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.obsania.app.domain.model.ShopProduct
import com.obsania.app.presentation.components.ListPaginationBar
import com.obsania.app.presentation.components.PagedListBody
import com.obsania.app.presentation.components.ProductImage
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.presentation.navigation.Routes
import com.obsania.app.presentation.theme.danger
import com.obsania.app.presentation.theme.goldBright
import com.obsania.app.presentation.theme.muted

/**
 * Back pops the stack. Opening a product pushes the detail route built from the product id.
 */
@Composable
fun ShopRoute(navController: NavHostController) {
    ShopScreen(
        onBack = { navController.popBackStack() },
        onOpenProduct = { id -> navController.navigate(Routes.shopDetail(id)) },
    )
}

/** Product list with search, category chips and pages. */
@Composable
fun ShopScreen(
    onBack: () -> Unit,
    onOpenProduct: (String) -> Unit,
    viewModel: ShopViewModel = hiltViewModel(),
) {
    // Each new uiState value from the view model recomposes the screen.
    val state by viewModel.uiState.collectAsState()
    // Categories met so far, so choosing one keeps the other chips on screen.
    val categories = remember { mutableStateMapOf<String, String>() }
    // Keyed on state.items, so this runs again whenever the item list changes. It only ever adds
    // entries. For example, a page with "ring" and "necklace" items gives two chips. Choosing
    // "ring" then shows only rings, but the "necklace" chip stays because nothing removes it.
    LaunchedEffect(state.items) {
        state.items.filter { it.category.isNotBlank() }.forEach {
            // getOrPut keeps the first label seen for a key. When the server sends a blank
            // categoryLabel, the key itself becomes the label.
            categories.getOrPut(it.category) { it.categoryLabel.ifBlank { it.category } }
        }
    }

    // Insets are applied here, so every child sits below the status bar and above the navigation
    // bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A plain glyph acts as the back arrow, and it calls onBack directly.
            IconButton(onClick = onBack) { Text("‹", fontSize = 22.sp) }
            // The screen title, "jewellery shop".
            Text("فروشگاه جواهرات", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        // The field shows state.searchInput rather than local text, so what the user sees is
        // always the view model's copy of each keystroke.
        OutlinedTextField(
            value = state.searchInput,
            onValueChange = viewModel::onSearchChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("جستجوی محصول") },
            singleLine = true,
        )

        // Scrolls sideways, so any number of chips fits in one line.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The "all" chip sends an empty key. It is selected whenever the category is blank, so
            // no category chip is selected at the same time.
            FilterChip(
                selected = state.category.isBlank(),
                onClick = { viewModel.setCategory("") },
                label = { Text("همه") },
            )
            // Exactly one chip is highlighted: the one whose key equals state.category.
            categories.forEach { (key, label) ->
                FilterChip(
                    selected = state.category == key,
                    onClick = { viewModel.setCategory(key) },
                    label = { Text(label) },
                )
            }
        }

        // Shown only while the view model holds a message. It sits above the list in the danger
        // colour.
        state.message?.let { Text(it, color = danger, fontSize = 13.sp) }

        // Receives the loading flag, the items and the empty-list text ("no product found"). Items
        // are keyed by their id, and a tap opens that product.
        PagedListBody(state.loading, state.items, "محصولی یافت نشد", key = { it.id }) { product ->
            ProductRow(product = product, onClick = { onOpenProduct(product.id) })
        }

        // The bar gets page, totalPages and total from state. Its buttons call prevPage and
        // nextPage on the view model.
        ListPaginationBar(
            page = state.page,
            totalPages = state.totalPages,
            total = state.total,
            itemLabel = "محصول",
            onPrev = viewModel::prevPage,
            onNext = viewModel::nextPage,
        )
    }
}

/**
 * One product as a clickable card: image on one side, name, category, weight and price on the
 * other.
 */
@Composable
private fun ProductRow(product: ShopProduct, onClick: () -> Unit) {
    // The whole card is the click target, not just the text.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A fixed 72 dp square, clipped to 12 dp corners. The Persian name serves as its
            // content description.
            ProductImage(
                imageUrl = product.imageUrl,
                contentDescription = product.nameFa,
                modifier = Modifier
                    .size(72.dp)
                    .clip(RoundedCornerShape(12.dp)),
            )
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(product.nameFa, fontWeight = FontWeight.Bold)
                // Joins the label (or the key when the label is blank), a dot, the weight and the
                // word for gram. For example, a blank label, category "ring" and weight 3.5 give
                // "ring · 3.5 گرم".
                Text(
                    product.categoryLabel.ifBlank { product.category } + " · " + product.weightGrams + " گرم",
                    color = muted,
                    fontSize = 12.sp,
                )
                // The price row appears only when the server sent a total.
                product.totalIrr?.let { Text("${it.fmtIrr()} تومان", color = goldBright, fontWeight = FontWeight.SemiBold) }
            }
        }
    }
}
