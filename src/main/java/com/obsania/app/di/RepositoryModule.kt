/*
 * Maps each domain repository interface to its data-layer implementation, so consumers inject only
 * the interface. All ten bindings are @Singleton in SingletonComponent, so every injection point
 * shares one implementation instance for the app's lifetime. @Binds adds no construction code of
 * its own: Hilt builds the Impl class itself, so each implementation needs an injectable
 * constructor.
 */
package com.obsania.app.di

import com.obsania.app.data.repository.AuthRepositoryImpl
import com.obsania.app.data.repository.BlogRepositoryImpl
import com.obsania.app.data.repository.DashboardRepositoryImpl
import com.obsania.app.data.repository.NotificationRepositoryImpl
import com.obsania.app.data.repository.PriceRepositoryImpl
import com.obsania.app.data.repository.ShopRepositoryImpl
import com.obsania.app.data.repository.TicketRepositoryImpl
import com.obsania.app.data.repository.TradeRepositoryImpl
import com.obsania.app.data.repository.UserRepositoryImpl
import com.obsania.app.data.repository.WalletRepositoryImpl
import com.obsania.app.domain.repository.AuthRepository
import com.obsania.app.domain.repository.BlogRepository
import com.obsania.app.domain.repository.DashboardRepository
import com.obsania.app.domain.repository.NotificationRepository
import com.obsania.app.domain.repository.PriceRepository
import com.obsania.app.domain.repository.ShopRepository
import com.obsania.app.domain.repository.TicketRepository
import com.obsania.app.domain.repository.TradeRepository
import com.obsania.app.domain.repository.UserRepository
import com.obsania.app.domain.repository.WalletRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    /**
     * Any request for PriceRepository yields this one shared PriceRepositoryImpl.
     */
    @Binds @Singleton abstract fun bindPrice(impl: PriceRepositoryImpl): PriceRepository
    @Binds @Singleton abstract fun bindAuth(impl: AuthRepositoryImpl): AuthRepository
    @Binds @Singleton abstract fun bindWallet(impl: WalletRepositoryImpl): WalletRepository
    @Binds @Singleton abstract fun bindTrade(impl: TradeRepositoryImpl): TradeRepository
    @Binds @Singleton abstract fun bindUser(impl: UserRepositoryImpl): UserRepository
    @Binds @Singleton abstract fun bindBlog(impl: BlogRepositoryImpl): BlogRepository
    @Binds @Singleton abstract fun bindDashboard(impl: DashboardRepositoryImpl): DashboardRepository
    @Binds @Singleton abstract fun bindShop(impl: ShopRepositoryImpl): ShopRepository
    @Binds @Singleton abstract fun bindTicket(impl: TicketRepositoryImpl): TicketRepository
    /**
     * A new repository needs an interface, an implementation and one more binding line like these.
     */
    @Binds @Singleton abstract fun bindNotifications(impl: NotificationRepositoryImpl): NotificationRepository
}
