/*
 * Supplies TradeSellUseCase instances to Dagger. On each get call it resolves a TradeRepository
 * through its provider and passes it to newInstance, so it returns a new use case every time.
 * create wraps a provider, and newInstance builds directly from a repository.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.TradeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TradeSellUseCase_Factory implements Factory<TradeSellUseCase> {
  private final Provider<TradeRepository> tradeRepositoryProvider;

  public TradeSellUseCase_Factory(Provider<TradeRepository> tradeRepositoryProvider) {
    this.tradeRepositoryProvider = tradeRepositoryProvider;
  }

  @Override
  public TradeSellUseCase get() {
    return newInstance(tradeRepositoryProvider.get());
  }

  public static TradeSellUseCase_Factory create(
      Provider<TradeRepository> tradeRepositoryProvider) {
    return new TradeSellUseCase_Factory(tradeRepositoryProvider);
  }

  public static TradeSellUseCase newInstance(TradeRepository tradeRepository) {
    return new TradeSellUseCase(tradeRepository);
  }
}
