/*
 * Supplies TradeBuyUseCase instances to Dagger: get resolves a TradeRepository from the held
 * provider and hands it to newInstance, so each call yields a new use case. create is the static
 * way to wrap a provider into this factory.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.TradeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TradeBuyUseCase_Factory implements Factory<TradeBuyUseCase> {
  private final Provider<TradeRepository> tradeRepositoryProvider;

  public TradeBuyUseCase_Factory(Provider<TradeRepository> tradeRepositoryProvider) {
    this.tradeRepositoryProvider = tradeRepositoryProvider;
  }

  @Override
  public TradeBuyUseCase get() {
    return newInstance(tradeRepositoryProvider.get());
  }

  public static TradeBuyUseCase_Factory create(
      Provider<TradeRepository> tradeRepositoryProvider) {
    return new TradeBuyUseCase_Factory(tradeRepositoryProvider);
  }

  public static TradeBuyUseCase newInstance(TradeRepository tradeRepository) {
    return new TradeBuyUseCase(tradeRepository);
  }
}
