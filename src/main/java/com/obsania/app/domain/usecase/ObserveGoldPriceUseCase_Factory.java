/*
 * Supplies ObserveGoldPriceUseCase instances to Dagger: get resolves a PriceRepository from the
 * held provider and forwards it to newInstance, which calls the constructor.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.PriceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveGoldPriceUseCase_Factory implements Factory<ObserveGoldPriceUseCase> {
  private final Provider<PriceRepository> priceRepositoryProvider;

  public ObserveGoldPriceUseCase_Factory(Provider<PriceRepository> priceRepositoryProvider) {
    this.priceRepositoryProvider = priceRepositoryProvider;
  }

  @Override
  public ObserveGoldPriceUseCase get() {
    // The repository is looked up at call time rather than at construction, so building this
    // factory does not itself ask for a PriceRepository.
    return newInstance(priceRepositoryProvider.get());
  }

  public static ObserveGoldPriceUseCase_Factory create(
      Provider<PriceRepository> priceRepositoryProvider) {
    return new ObserveGoldPriceUseCase_Factory(priceRepositoryProvider);
  }

  public static ObserveGoldPriceUseCase newInstance(PriceRepository priceRepository) {
    return new ObserveGoldPriceUseCase(priceRepository);
  }
}
