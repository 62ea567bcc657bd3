/*
 * Shows the detail page for one shop product: the screen reads a state object from
 * ShopDetailViewModel and redraws whenever it changes. The header row is always drawn. Below it, a
 * loading spinner, an empty or error message, or the scrolling product content takes the rest of
 * the screen. Quantity and purchase actions go back to the view model. A local flag opens the
 * login-required dialog, either from the guest button or from the callback passed into buy.
 */
package com.obsania.app.presentation.screens.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obsania.app.presentation.components.LoginRequiredDialog
import com.obsania.app.presentation.components.ProductImage
import com.obsania.app.presentation.components.fmtIrr
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.goldBright
import com.obsania.app.presentation.theme.muted
import com.obsania.app.presentation.theme.success

@Composable
fun ShopDetailScreen(
    isLoggedIn: Boolean,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onRegister: () -> Unit,
    viewModel: ShopDetailViewModel = hiltViewModel(),
) {
    // collectAsState recomposes this function on every new state, so product and every field below
    // are read fresh each time.
    val uiState by viewModel.uiState.collectAsState()
    val product = uiState.product
    // The dialog flag lives only in this composition. It survives recomposition but is not saved
    // across a configuration change, because it uses remember and not rememberSaveable.
    var showLoginDialog by remember { mutableStateOf(false) }

    // The dialog is always composed and shown only by the flag. Each action clears the flag before
    // navigating, so the dialog is already closed if this screen comes back.
    LoginRequiredDialog(
        visible = showLoginDialog,
        message = "برای خرید این محصول ابتدا وارد حساب کاربری شوید.",
        onLogin = { showLoginDialog = false; onLogin() },
        onRegister = { showLoginDialog = false; onRegister() },
        onDismiss = { showLoginDialog = false },
    )

    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Text("‹", fontSize = 22.sp) }
            Text("جزئیات محصول", fontWeight = FontWeight.Bold)
        }

        when {
            // Branch order matters: loading wins even when a product is already loaded, so a
            // reload hides the content. An error only replaces the page when product is null; with
            // no error, a fixed not-found text is shown.
            uiState.loading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
            product == null -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                Text(uiState.error ?: "محصول یافت نشد", color = muted)
            }
            else -> Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The enclosing column uses weight(1f) to fill the height left under the header.
                // verticalScroll needs that bounded height to scroll.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                ) {
                    // aspectRatio(1f) makes the image area a square as wide as the card.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        ProductImage(
                            url = product.imageUrl,
                            contentDescription = product.nameFa,
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(16.dp)),
                        )
                    }
                }
                // A blank categoryLabel falls back to the raw category value.
                Text(
                    text = product.categoryLabel.ifBlank { product.category },
                    color = goldBright,
                    fontSize = 12.sp,
                )
                Text(product.nameFa, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text("کد: ${product.sku}", color = muted, fontSize = 12.sp)
                // The description is skipped when it is null and also when it is blank.
                product.descriptionFa?.takeIf { it.isNotBlank() }?.let {
                    Text(it, fontSize = 14.sp, lineHeight = 22.sp)
                }
                Card(shape = RoundedCornerShape(12.dp)) {
                    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        DetailRow("وزن", "${product.weightGrams} گرم")
                        DetailRow("عیار", product.purity.toString())
                        DetailRow("اجرت ساخت", "${product.makingFeeIrr.fmtIrr()} تومان")
                        DetailRow("موجودی", "${product.stock} عدد")
                        // The gold price per gram and the final total are optional. Each row is
                        // left out when its value is null, so the card can show only the four
                        // fixed rows.
                        product.goldPricePerGram?.let {
                            DetailRow("قیمت طلا (هر گرم)", "${it.fmtIrr()} تومان")
                        }
                        product.totalIrr?.let {
                            DetailRow("قیمت نهایی", "${it.fmtIrr()} تومان", bold = true)
                        }
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("تعداد", color = muted)
                    // The buttons send the current quantity minus or plus one. With quantity 1,
                    // minus sends 0. This screen checks no bounds, so any limit is up to
                    // setQuantity.
                    IconButton(onClick = { viewModel.setQuantity(uiState.quantity - 1) }) {
                        Text("−")
                    }
                    Text("${uiState.quantity}", fontWeight = FontWeight.Bold)
                    IconButton(onClick = { viewModel.setQuantity(uiState.quantity + 1) }) {
                        Text("+")
                    }
                }
                // The message and the error can appear together. An error shown here leaves the
                // product visible, unlike the null-product case above.
                uiState.message?.let { Text(it, color = success) }
                uiState.error?.let { Text(it, color = brand600) }

                if (isLoggedIn) {
                    // The button is disabled while a purchase is running or when stock is 0 or
                    // less. With stock 0, a logged-in user cannot start buy at all.
                    Button(
                        onClick = { viewModel.buy({ showLoginDialog = true }, isLoggedIn) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.buying && product.stock > 0,
                    ) {
                        Text(if (uiState.buying) "در حال پردازش..." else "خرید با قیمت روز")
                    }
                } else {
                    // Guests never reach the view model. This button only opens the login dialog.
                    OutlinedButton(
                        onClick = { showLoginDialog = true },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text("خرید با قیمت روز (نیاز به ورود)")
                    }
                    Text(
                        text = "می‌توانید بدون ثبت‌نام محصولات را ببینید؛ برای افزودن به سبد خرید وارد شوید.",
                        color = muted,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}

/**
 * Puts the label at the start and the value at the far end of a full-width row. bold switches the
 * value from Medium to Bold weight and is used only for the final price.
 */
@Composable
private fun DetailRow(label: String, value: String, bold: Boolean = false) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(label, color = muted, fontSize = 13.sp)
        Text(
            value,
            fontSize = 13.sp,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Medium,
        )
    }
}
