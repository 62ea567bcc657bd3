/*
 * Converts network DTOs into domain models, with one extension function per response type. Page
 * and dashboard mappers map their nested lists through the single-item mappers. Many optional text
 * fields are turned into empty strings or fixed defaults, while product prices stay nullable.
 * Image and document URLs go through the private toAssetUrl, which builds links from
 * BuildConfig.API_BASE_URL.
 */
package com.obsania.app.data.mapper

import com.obsania.app.BuildConfig
import com.obsania.app.data.remote.dto.AuthResponseDto
import com.obsania.app.data.remote.dto.BlogPostDto
import com.obsania.app.data.remote.dto.BlogPostListItemDto
import com.obsania.app.data.remote.dto.BlogPostsPageDto
import com.obsania.app.data.remote.dto.DashboardDto
import com.obsania.app.data.remote.dto.GoldPriceDto
import com.obsania.app.data.remote.dto.LedgerEntryDto
import com.obsania.app.data.remote.dto.PurchaseDto
import com.obsania.app.data.remote.dto.ShopInvoiceDto
import com.obsania.app.data.remote.dto.ShopProductDto
import com.obsania.app.data.remote.dto.ShopProductsPageDto
import com.obsania.app.data.remote.dto.UserProfileDto
import com.obsania.app.data.remote.dto.WalletBalancesResponseDto
import com.obsania.app.domain.model.AuthResult
import com.obsania.app.domain.model.BlogPost
import com.obsania.app.domain.model.BlogPostListItem
import com.obsania.app.domain.model.BlogPostPage
import com.obsania.app.domain.model.Dashboard
import com.obsania.app.domain.model.DashboardStats
import com.obsania.app.domain.model.GoldPrice
import com.obsania.app.domain.model.LedgerEntry
import com.obsania.app.domain.model.PurchaseItem
import com.obsania.app.domain.model.ShopInvoice
import com.obsania.app.domain.model.ShopProduct
import com.obsania.app.domain.model.ShopProductPage
import com.obsania.app.domain.model.UserProfile
import com.obsania.app.domain.model.WalletBalances
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Flattens the nested user object and keeps only its id, phone and first name next to the token.
 */
fun AuthResponseDto.toDomain() = AuthResult(
    accessToken = accessToken,
    userId = user.id,
    phone = user.phone,
    firstName = user.firstName,
)

/**
 * A missing kycStatus becomes "none". URL fields are rewritten only when present, so a null URL
 * stays null.
 */
fun UserProfileDto.toDomain() = UserProfile(
    id = id,
    phone = phone,
    email = email,
    firstName = firstName,
    lastName = lastName,
    avatarUrl = avatarUrl?.let { toAssetUrl(it) },
    kycLevel = kycLevel,
    nationalId = nationalId,
    birthDate = birthDate,
    address = address,
    city = city,
    kycStatus = kycStatus ?: "none",
    kycRejectReason = kycRejectReason,
    nationalIdCardUrl = nationalIdCardUrl?.let { toAssetUrl(it) },
)

/**
 * Takes the first entry for each asset code, so later duplicates are ignored. An absent asset
 * becomes the string "0", and assets other than IRR and XAU are dropped.
 */
fun WalletBalancesResponseDto.toDomain() = WalletBalances(
    irr = balances.firstOrNull { it.asset == "IRR" }?.balance ?: "0",
    xau = balances.firstOrNull { it.asset == "XAU" }?.balance ?: "0",
)

/**
 * The dashboard already returns irr and xau as separate fields, so WalletBalances is built
 * directly instead of searching a list.
 */
fun DashboardDto.toDomain() = Dashboard(
    user = user.toDomain(),
    balances = WalletBalances(balances.irr, balances.xau),
    stats = DashboardStats(
        tradeCount = stats.tradeCount,
        shopCount = stats.shopCount,
        totalPurchases = stats.totalPurchases,
        totalSpentIrr = stats.totalSpentIrr,
    ),
    purchases = purchases.map { it.toPurchaseItem() },
)

/**
 * Private because only the dashboard mapper uses it for its purchase list.
 */
private fun PurchaseDto.toPurchaseItem() = PurchaseItem(
    id = id,
    kind = kind,
    title = title,
    subtitle = subtitle,
    totalIrr = totalIrr,
    status = status,
    imageUrl = imageUrl?.let { toAssetUrl(it) },
    createdAt = createdAt,
)

fun LedgerEntryDto.toDomain() = LedgerEntry(
    id = id,
    asset = asset,
    amount = amount,
    description = description,
    createdAt = createdAt,
)

fun ShopProductsPageDto.toDomain() = ShopProductPage(
    items = items.map { it.toDomain() },
    total = total,
    page = page,
    limit = limit,
    totalPages = totalPages,
)

/**
 * Missing descriptive fields become "" and a missing purity becomes 0. All four price fields come
 * from the nested price object, so when price is null every one of them is null.
 */
fun ShopProductDto.toDomain() = ShopProduct(
    id = id,
    nameFa = nameFa,
    name = name ?: "",
    sku = sku,
    descriptionFa = descriptionFa,
    category = category ?: "",
    categoryLabel = categoryLabel ?: "",
    weightGrams = weightGrams ?: "",
    purity = purity ?: 0,
    makingFeeIrr = makingFeeIrr ?: "",
    imageUrl = imageUrl?.let { toAssetUrl(it) },
    totalIrr = price?.totalIrr,
    goldPricePerGram = price?.goldPricePerGram,
    goldPartIrr = price?.goldPartIrr,
    makingFeePriceIrr = price?.makingFeeIrr,
    stock = stock,
)

/**
 * Flattens the nested buyer and product objects into top-level fields of the invoice.
 */
fun ShopInvoiceDto.toDomain() = ShopInvoice(
    orderId = orderId,
    invoiceNumber = invoiceNumber,
    status = status,
    paymentMode = paymentMode,
    paymentMethod = paymentMethod,
    quantity = quantity,
    weightGrams = weightGrams,
    goldPricePerGram = goldPricePerGram,
    goldPartIrr = goldPartIrr,
    makingFeeIrr = makingFeeIrr,
    totalIrr = totalIrr,
    createdAt = createdAt,
    paidAt = paidAt,
    buyerPhone = buyer.phone,
    buyerName = buyer.name,
    productNameFa = product.nameFa,
    productSku = product.sku,
    productPurity = product.purity,
    productImageUrl = product.imageUrl?.let { toAssetUrl(it) },
    unitWeightGrams = unitWeightGrams,
)

fun BlogPostsPageDto.toDomain() = BlogPostPage(
    items = items.map { it.toDomain() },
    total = total,
    page = page,
    limit = limit,
    totalPages = totalPages,
)

/**
 * A missing English title becomes "". The Persian fields are copied as they are.
 */
fun BlogPostListItemDto.toDomain() = BlogPostListItem(
    id = id,
    slug = slug,
    titleFa = titleFa,
    title = title ?: "",
    excerptFa = excerptFa,
    coverImageUrl = coverImageUrl?.let { toAssetUrl(it) },
    publishedAt = publishedAt,
    createdAt = createdAt,
)

/**
 * Uses contentFa and falls back to content only when contentFa is null.
 */
fun BlogPostDto.toDomain() = BlogPost(
    id = id,
    slug = slug,
    titleFa = titleFa,
    title = title ?: "",
    excerptFa = excerptFa,
    contentFa = contentFa ?: content,
    coverImageUrl = coverImageUrl?.let { toAssetUrl(it) },
    metaTitle = metaTitle,
    metaDescription = metaDescription,
    publishedAt = publishedAt,
    createdAt = createdAt,
)

fun GoldPriceDto.toDomain() = GoldPrice(
    askIrrPerGram = askIrrPerGram,
    bidIrrPerGram = bidIrrPerGram,
    midIrrPerGram = midIrrPerGram,
    spotUsdPerOz = spotUsdPerOz,
    usdIrrRate = usdIrrRate,
)

/** Points loopback asset hosts at the API host and resolves relative paths against the API root. */
private fun toAssetUrl(path: String): String {
    val serverRoot = BuildConfig.API_BASE_URL.removeSuffix("api/v1/").trimEnd('/')

    // Any value starting with "http", including "https", is treated as an absolute URL.
    if (path.startsWith("http")) {
        // If either the path or the base URL fails to parse, the input is returned unchanged.
        val parsed = path.toHttpUrlOrNull() ?: return path
        val canonical = BuildConfig.API_BASE_URL.toHttpUrlOrNull() ?: return path
        val loopbackHosts = setOf("localhost", "127.0.0.1", "10.0.2.2")
        return if (parsed.host in loopbackHosts) {
            parsed.newBuilder()
                .scheme(canonical.scheme)
                .host(canonical.host)
                .port(canonical.port)
                .build()
                .toString()
        } else {
            // Absolute URLs on any other host pass through untouched.
            path
        }
    }

    val normalizedPath = if (path.startsWith("/")) path else "/$path"
    return "$serverRoot$normalizedPath"
}
