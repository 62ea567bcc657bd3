/*
 * Creates TradeViewModel instances from six injected providers: buy and sell use cases, price
 * observation, price history, the gold API service and the service error notifier. The providers
 * are stored when the factory is built. get() resolves all six in constructor order and hands them
 * to newInstance, which only calls the constructor. create is a static shorthand for that
 * constructor.
 */
package com.obsania.app.presentation.screens.trade;

import com.obsania.app.data.remote.GoldApiService;
import com.obsania.app.domain.usecase.GetPriceHistoryUseCase;
import com.obsania.app.domain.usecase.ObserveGoldPriceUseCase;
import com.obsania.app.domain.usecase.TradeBuyUseCase;
import com.obsania.app.domain.usecase.TradeSellUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TradeViewModel_Factory implements Factory<TradeViewModel> {
  /**
   * Each field holds a provider rather than an instance, so dependencies are resolved on every
   * get() instead of when this factory is built.
   */
  private final Provider<TradeBuyUseCase> buyUseCaseProvider;

  private final Provider<TradeSellUseCase> sellUseCaseProvider;

  private final Provider<ObserveGoldPriceUseCase> observePriceProvider;

  private final Provider<GetPriceHistoryUseCase> getPriceHistoryProvider;

  private final Provider<GoldApiService> apiProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public TradeViewModel_Factory(Provider<TradeBuyUseCase> buyUseCaseProvider,
      Provider<TradeSellUseCase> sellUseCaseProvider,
      Provider<ObserveGoldPriceUseCase> observePriceProvider,
      Provider<GetPriceHistoryUseCase> getPriceHistoryProvider, Provider<GoldApiService> apiProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.buyUseCaseProvider = buyUseCaseProvider;
    this.sellUseCaseProvider = sellUseCaseProvider;
    this.observePriceProvider = observePriceProvider;
    this.getPriceHistoryProvider = getPriceHistoryProvider;
    this.apiProvider = apiProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  /**
   * The provider calls run left to right in the argument list, buy first and the error notifier
   * last; a provider that throws stops construction before any view model exists. Every successful
   * call returns a fresh TradeViewModel.
   */
  @Override
  public TradeViewModel get() {
    return newInstance(buyUseCaseProvider.get(), sellUseCaseProvider.get(), observePriceProvider.get(), getPriceHistoryProvider.get(), apiProvider.get(), serviceErrorsProvider.get());
  }

  public static TradeViewModel_Factory create(Provider<TradeBuyUseCase> buyUseCaseProvider,
      Provider<TradeSellUseCase> sellUseCaseProvider,
      Provider<ObserveGoldPriceUseCase> observePriceProvider,
      Provider<GetPriceHistoryUseCase> getPriceHistoryProvider, Provider<GoldApiService> apiProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new TradeViewModel_Factory(buyUseCaseProvider, sellUseCaseProvider, observePriceProvider, getPriceHistoryProvider, apiProvider, serviceErrorsProvider);
  }

  /**
   * Takes already resolved instances, so the view model can be built without any providers.
   */
  public static TradeViewModel newInstance(TradeBuyUseCase buyUseCase,
      TradeSellUseCase sellUseCase, ObserveGoldPriceUseCase observePrice,
      GetPriceHistoryUseCase getPriceHistory, GoldApiService api, ServiceErrorNotifier serviceErrors) {
    return new TradeViewModel(buyUseCase, sellUseCase, observePrice, getPriceHistory, api, serviceErrors);
  }
}
