/*
 * Builds HomeViewModel for Dagger from five providers: dashboard, price observation, price
 * history, the remote API service and the error notifier. The constructor or create() stores them.
 * get() resolves each one and feeds them, in a fixed order, to newInstance, which calls the view
 * model constructor.
 */
package com.obsania.app.presentation.screens.home;

import com.obsania.app.data.remote.GoldApiService;
import com.obsania.app.domain.usecase.GetDashboardUseCase;
import com.obsania.app.domain.usecase.GetPriceHistoryUseCase;
import com.obsania.app.domain.usecase.ObserveGoldPriceUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<GetDashboardUseCase> getDashboardProvider;

  private final Provider<ObserveGoldPriceUseCase> observePriceProvider;

  private final Provider<GetPriceHistoryUseCase> getPriceHistoryProvider;

  /**
   * The API service is injected straight into the view model, next to the use cases.
   */
  private final Provider<GoldApiService> apiProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public HomeViewModel_Factory(Provider<GetDashboardUseCase> getDashboardProvider,
      Provider<ObserveGoldPriceUseCase> observePriceProvider,
      Provider<GetPriceHistoryUseCase> getPriceHistoryProvider, Provider<GoldApiService> apiProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.getDashboardProvider = getDashboardProvider;
    this.observePriceProvider = observePriceProvider;
    this.getPriceHistoryProvider = getPriceHistoryProvider;
    this.apiProvider = apiProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  @Override
  public HomeViewModel get() {
    // All five providers are resolved on every call, in this order: dashboard, observe price,
    // price history, API, notifier. That order has to match newInstance and the constructor.
    // Swapping two arguments of the same type would not be caught, but here each type is distinct,
    // so a mismatch fails to compile.
    return newInstance(getDashboardProvider.get(), observePriceProvider.get(), getPriceHistoryProvider.get(), apiProvider.get(), serviceErrorsProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<GetDashboardUseCase> getDashboardProvider,
      Provider<ObserveGoldPriceUseCase> observePriceProvider,
      Provider<GetPriceHistoryUseCase> getPriceHistoryProvider, Provider<GoldApiService> apiProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new HomeViewModel_Factory(getDashboardProvider, observePriceProvider, getPriceHistoryProvider, apiProvider, serviceErrorsProvider);
  }

  /**
   * Takes already resolved dependencies and calls the constructor directly. A new dependency has
   * to be added here, to the fields, to both creation paths and to get().
   */
  public static HomeViewModel newInstance(GetDashboardUseCase getDashboard,
      ObserveGoldPriceUseCase observePrice, GetPriceHistoryUseCase getPriceHistory,
      GoldApiService api, ServiceErrorNotifier serviceErrors) {
    return new HomeViewModel(getDashboard, observePrice, getPriceHistory, api, serviceErrors);
  }
}
