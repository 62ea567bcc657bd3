/*
 * Constructs AppShellViewModel from three providers: gold price observation, auth state
 * observation and the notification repository. get() resolves them in that order and forwards them
 * to newInstance, which calls the constructor. create is a static wrapper around the constructor.
 */
package com.obsania.app.presentation.shell;

import com.obsania.app.domain.repository.NotificationRepository;
import com.obsania.app.domain.usecase.ObserveAuthStateUseCase;
import com.obsania.app.domain.usecase.ObserveGoldPriceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppShellViewModel_Factory implements Factory<AppShellViewModel> {
  /**
   * Provider fields keep each dependency unresolved until get() runs.
   */
  private final Provider<ObserveGoldPriceUseCase> observePriceProvider;

  private final Provider<ObserveAuthStateUseCase> observeAuthProvider;

  private final Provider<NotificationRepository> notificationsProvider;

  public AppShellViewModel_Factory(Provider<ObserveGoldPriceUseCase> observePriceProvider,
      Provider<ObserveAuthStateUseCase> observeAuthProvider,
      Provider<NotificationRepository> notificationsProvider) {
    this.observePriceProvider = observePriceProvider;
    this.observeAuthProvider = observeAuthProvider;
    this.notificationsProvider = notificationsProvider;
  }

  /**
   * Nothing is cached here: each call builds a new view model and asks all three providers again,
   * so any sharing of the dependencies comes from how those providers are scoped.
   */
  @Override
  public AppShellViewModel get() {
    return newInstance(observePriceProvider.get(), observeAuthProvider.get(), notificationsProvider.get());
  }

  public static AppShellViewModel_Factory create(
      Provider<ObserveGoldPriceUseCase> observePriceProvider,
      Provider<ObserveAuthStateUseCase> observeAuthProvider,
      Provider<NotificationRepository> notificationsProvider) {
    return new AppShellViewModel_Factory(observePriceProvider, observeAuthProvider, notificationsProvider);
  }

  public static AppShellViewModel newInstance(ObserveGoldPriceUseCase observePrice,
      ObserveAuthStateUseCase observeAuth, NotificationRepository notifications) {
    return new AppShellViewModel(observePrice, observeAuth, notifications);
  }
}
