/*
 * Builds the app's singleton networking objects for Hilt: one Gson, two OkHttp clients, a Coil
 * image loader and two Retrofit services. The "image" client adds only the host-fallback
 * interceptor and feeds the image loader. The "api" client adds auth, host fallback and basic
 * logging, and both Retrofit services share it and the single Gson, differing only in base URL.
 * The @Named qualifiers keep the two OkHttpClient bindings of the same type apart.
 */
package com.obsania.app.di

import android.content.Context
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.obsania.app.BuildConfig
import com.obsania.app.data.remote.AuthInterceptor
import com.obsania.app.data.remote.DevHostFallbackInterceptor
import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.data.remote.PricingApiService
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * One shared Gson instance, so both converter factories parse JSON the same way.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /** OkHttp جدا برای Coil و جریان اعلان‌ها. */
    @Provides
    @Named("image")
    @Singleton
    fun provideImageOkHttp(hostFallback: DevHostFallbackInterceptor): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(hostFallback)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Coil loader that fetches through the image client, decodes SVG alongside bitmaps, and caps
     * its memory cache at 15 percent of the app's available memory.
     */
    @Provides
    @Singleton
    fun provideImageLoader(
        @ApplicationContext context: Context,
        @Named("image") imageClient: OkHttpClient,
    ): ImageLoader = ImageLoader.Builder(context)
        .okHttpClient(imageClient)
        .components { add(SvgDecoder.Factory()) }
        .memoryCache { MemoryCache.Builder(context).maxSizePercent(0.15).build() }
        .diskCache {
            // Disk cache sits under cacheDir/image_cache and is limited to 2 percent of that
            // volume's disk space.
            DiskCache.Builder()
                .directory(context.cacheDir.resolve("image_cache"))
                .maxSizePercent(0.02)
                .build()
        }
        .crossfade(true)
        .build()

    /**
     * Interceptors run in the order added, so auth sees each request before host fallback, and
     * logging comes last at BASIC level, recording only request and response lines.
     */
    @Provides
    @Named("api")
    @Singleton
    fun provideOkHttp(
        authInterceptor: AuthInterceptor,
        hostFallback: DevHostFallbackInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(hostFallback)
        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Retrofit requires the base URL to end in a slash.
     */
    @Provides
    @Singleton
    fun provideApi(
        @Named("api") client: OkHttpClient,
        gson: Gson,
    ): GoldApiService = Retrofit.Builder()
        .baseUrl(BuildConfig.API_BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(GoldApiService::class.java)

    /**
     * Same client and Gson as GoldApiService; only the base URL differs.
     */
    @Provides
    @Singleton
    fun providePricingApi(
        @Named("api") client: OkHttpClient,
        gson: Gson,
    ): PricingApiService = Retrofit.Builder()
        .baseUrl(BuildConfig.PRICING_BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(PricingApiService::class.java)
}
