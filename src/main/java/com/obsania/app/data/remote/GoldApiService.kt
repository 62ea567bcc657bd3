/*
 * Declares the main REST API as Retrofit suspend functions, each parsing a 2xx body into the
 * declared DTO; endpoints with no return type ignore the body. Paths are relative and resolve
 * against the base URL of the Retrofit instance that builds this interface. A non-2xx reply throws
 * retrofit2.HttpException, whose JSON message apiMessage() can read. Nullable @Query and @Part
 * arguments are left out of the request when null.
 */
package com.obsania.app.data.remote

import com.obsania.app.data.remote.dto.AuthResponseDto
import com.obsania.app.data.remote.dto.BlogPostDto
import com.obsania.app.data.remote.dto.BlogPostsPageDto
import com.obsania.app.data.remote.dto.BuyShopRequestDto
import com.obsania.app.data.remote.dto.BuyShopResponseDto
import com.obsania.app.data.remote.dto.CreateTicketRequestDto
import com.obsania.app.data.remote.dto.DashboardDto
import com.obsania.app.data.remote.dto.DepositRequestDto
import com.obsania.app.data.remote.dto.LedgerEntryDto
import com.obsania.app.data.remote.dto.LoginRequestDto
import com.obsania.app.data.remote.dto.NotificationDto
import com.obsania.app.data.remote.dto.PaymentDepositRequestDto
import com.obsania.app.data.remote.dto.PaymentDepositResponseDto
import com.obsania.app.data.remote.dto.PlatformSettingsDto
import com.obsania.app.data.remote.dto.PriceHistoryResponseDto
import com.obsania.app.data.remote.dto.RegisterRequestDto
import com.obsania.app.data.remote.dto.ShopInvoiceDto
import com.obsania.app.data.remote.dto.ShopProductDto
import com.obsania.app.data.remote.dto.ShopProductsPageDto
import com.obsania.app.data.remote.dto.StoryDto
import com.obsania.app.data.remote.dto.TicketDetailDto
import com.obsania.app.data.remote.dto.TicketMessageRequestDto
import com.obsania.app.data.remote.dto.TicketSummaryDto
import com.obsania.app.data.remote.dto.TradeRequestDto
import com.obsania.app.data.remote.dto.UpdateProfileRequestDto
import com.obsania.app.data.remote.dto.UserProfileDto
import com.obsania.app.data.remote.dto.WalletBalancesResponseDto
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/** Main REST API (BuildConfig.API_BASE_URL). */
interface GoldApiService {
    /**
     * Login and register both answer with the same AuthResponseDto shape.
     */
    @POST("auth/login")
    suspend fun login(@Body body: LoginRequestDto): AuthResponseDto

    @POST("auth/register")
    suspend fun register(@Body body: RegisterRequestDto): AuthResponseDto

    @GET("users/me")
    suspend fun getProfile(): UserProfileDto

    /**
     * Shares the users/me path with getProfile; the change goes in the request body and a
     * UserProfileDto comes back.
     */
    @PATCH("users/me")
    suspend fun updateProfile(@Body body: UpdateProfileRequestDto): UserProfileDto

    @Multipart
    @POST("users/me/kyc")
    suspend fun submitKyc(
        @Part("firstName") firstName: RequestBody,
        @Part("lastName") lastName: RequestBody,
        @Part("nationalId") nationalId: RequestBody,
        @Part("birthDate") birthDate: RequestBody,
        @Part("address") address: RequestBody?,
        @Part("city") city: RequestBody?,
        @Part nationalIdCard: MultipartBody.Part,
    ): UserProfileDto

    @GET("dashboard")
    suspend fun getDashboard(): DashboardDto

    @GET("wallet/balances")
    suspend fun getBalances(): WalletBalancesResponseDto

    @GET("wallet/ledger")
    suspend fun getLedger(): List<LedgerEntryDto>

    /**
     * Replies with wallet balances, while payments/deposit below replies with a
     * PaymentDepositResponseDto.
     */
    @POST("wallet/deposit")
    suspend fun deposit(@Body body: DepositRequestDto): WalletBalancesResponseDto

    @POST("payments/deposit")
    suspend fun initiatePayment(@Body body: PaymentDepositRequestDto): PaymentDepositResponseDto

    /**
     * Unit result: success needs only a 2xx status, and a failure surfaces only as an exception.
     * sellGold works the same way.
     */
    @POST("trade/buy")
    suspend fun buyGold(@Body body: TradeRequestDto)

    @POST("trade/sell")
    suspend fun sellGold(@Body body: TradeRequestDto)

    /**
     * A null range drops the parameter from the URL. For example, "7d" requests
     * price/XAU/history?range=7d.
     */
    @GET("price/XAU/history")
    suspend fun getPriceHistory(@Query("range") range: String?): PriceHistoryResponseDto

    @GET("stories")
    suspend fun getStories(): List<StoryDto>

    @GET("settings/platform")
    suspend fun getPlatformSettings(): PlatformSettingsDto

    /**
     * Page and limit are always sent, while a null category or q is omitted. For example, page 2,
     * limit 20 and no filters give shop/products?page=2&limit=20.
     */
    @GET("shop/products")
    suspend fun getShopProducts(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("category") category: String?,
        @Query("q") query: String?,
    ): ShopProductsPageDto

    /**
     * Path values are URL-encoded, so an id containing a slash stays one path segment.
     */
    @GET("shop/products/{id}")
    suspend fun getShopProduct(@Path("id") productId: String): ShopProductDto

    @POST("shop/products/{id}/buy")
    suspend fun buyShopProduct(@Path("id") productId: String, @Body body: BuyShopRequestDto): BuyShopResponseDto

    @GET("shop/orders/{orderId}/invoice")
    suspend fun getShopInvoice(@Path("orderId") orderId: String): ShopInvoiceDto

    /**
     * Paged like the shop list, with an optional search text q and no category.
     */
    @GET("blog/posts")
    suspend fun getBlogPosts(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("q") query: String?,
    ): BlogPostsPageDto

    @GET("blog/posts/{slug}")
    suspend fun getBlogPost(@Path("slug") slug: String): BlogPostDto

    @GET("tickets")
    suspend fun getTickets(): List<TicketSummaryDto>

    @GET("tickets/{id}")
    suspend fun getTicket(@Path("id") id: String): TicketDetailDto

    /**
     * Creating a ticket and replying to one both return the full TicketDetailDto.
     */
    @POST("tickets")
    suspend fun createTicket(@Body body: CreateTicketRequestDto): TicketDetailDto

    @POST("tickets/{id}/messages")
    suspend fun replyTicket(@Path("id") id: String, @Body body: TicketMessageRequestDto): TicketDetailDto

    @GET("notifications")
    suspend fun getNotifications(): List<NotificationDto>

    @POST("notifications/{id}/read")
    suspend fun markNotificationRead(@Path("id") id: String)
}
