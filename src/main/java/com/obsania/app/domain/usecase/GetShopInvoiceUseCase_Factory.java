/*
 * Builds GetShopInvoiceUseCase for injection: get pulls a ShopRepository from the provider, and
 * newInstance passes it to the constructor, giving a new use case on each call.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.ShopRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetShopInvoiceUseCase_Factory implements Factory<GetShopInvoiceUseCase> {
  private final Provider<ShopRepository> shopRepositoryProvider;

  public GetShopInvoiceUseCase_Factory(Provider<ShopRepository> shopRepositoryProvider) {
    this.shopRepositoryProvider = shopRepositoryProvider;
  }

  @Override
  public GetShopInvoiceUseCase get() {
    // Because the repository is fetched here and not in the constructor, it is not resolved until
    // a use case is needed.
    return newInstance(shopRepositoryProvider.get());
  }

  public static GetShopInvoiceUseCase_Factory create(Provider<ShopRepository> shopRepositoryProvider) {
    return new GetShopInvoiceUseCase_Factory(shopRepositoryProvider);
  }

  public static GetShopInvoiceUseCase newInstance(ShopRepository shopRepository) {
    return new GetShopInvoiceUseCase(shopRepository);
  }
}
