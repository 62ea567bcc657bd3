/*
 * Supplies TradeConfirmUseCase for injection, resolving a TradeRepository from its provider at
 * every get call and handing it to the use case constructor.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.TradeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TradeConfirmUseCase_Factory implements Factory<TradeConfirmUseCase> {
  private final Provider<TradeRepository> tradeRepositoryProvider;

  public TradeConfirmUseCase_Factory(Provider<TradeRepository> tradeRepositoryProvider) {
    this.tradeRepositoryProvider = tradeRepositoryProvider;
  }

  @Override
  public TradeConfirmUseCase get() {
    // The repository provider is read only here, so no TradeRepository is requested until the
    // first use case is built.
    return newInstance(tradeRepositoryProvider.get());
  }

  public static TradeConfirmUseCase_Factory create(
      Provider<TradeRepository> tradeRepositoryProvider) {
    return new TradeConfirmUseCase_Factory(tradeRepositoryProvider);
  }

  public static TradeConfirmUseCase newInstance(TradeRepository tradeRepository) {
    return new TradeConfirmUseCase(tradeRepository);
  }
}
