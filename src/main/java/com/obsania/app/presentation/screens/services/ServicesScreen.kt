/*
 * Shows a services menu: a page header, then seven menu rows in a column spaced 10 dp apart. Four
 * rows pass a route string to onNavigate, and the other three call their own callbacks.
 */
package com.obsania.app.presentation.screens.services

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.HeadsetMic
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.filled.ShowChart
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.obsania.app.presentation.components.MenuRow
import com.obsania.app.presentation.components.PageHeader

/**
 * The expression body makes the function emit the Column directly into the caller's composition.
 */
@Composable
fun ServicesScreen(
    onNavigate: (String) -> Unit,
    onOpenShop: () -> Unit,
    onOpenBlog: () -> Unit,
    onOpenSupport: () -> Unit
) = Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
    PageHeader("خدمات")
    // remember keyed on onNavigate reuses this lambda across recompositions and rebuilds it only
    // when onNavigate changes.
    MenuRow(
        "خرید و فروش طلا", "معامله OTC", Icons.Filled.ShowChart, null,
        remember(onNavigate) { { onNavigate("trade") } }
    )
    // Only this row passes a non-null fourth argument. Its callback goes through unchanged, so it
    // needs no remember.
    MenuRow(
        "فروشگاه جواهرات", "گردنبند، دستبند، انگشتر", Icons.Filled.ShoppingBag, "جدید",
        onOpenShop
    )
    MenuRow(
        "اخبار و تحولات طلا", "آخرین اخبار بازار جهانی", Icons.Filled.Article, null,
        onOpenBlog
    )
    MenuRow(
        "پشتیبانی و تیکت", "ارتباط با تیم پشتیبانی", Icons.Filled.HeadsetMic, null,
        onOpenSupport
    )
    // This row uses the same pattern as the trade row, with the route "wallet".
    MenuRow(
        "کیف پول", "واریز و برداشت", Icons.Filled.AccountBalanceWallet, null,
        remember(onNavigate) { { onNavigate("wallet") } }
    )
    MenuRow(
        "تاریخچه", "معاملات و خریدها", Icons.Filled.History, null,
        remember(onNavigate) { { onNavigate("history") } }
    )
    // A new onNavigate rebuilds all four route lambdas, including this one for "profile".
    MenuRow(
        "پروفایل", "اطلاعات کاربری", Icons.Filled.Person, null,
        remember(onNavigate) { { onNavigate("profile") } }
    )
}
