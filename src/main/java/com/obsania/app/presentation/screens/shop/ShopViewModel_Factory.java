/*
 * Builds ShopViewModel instances for Dagger from two providers, one for the product-list use case
 * and one for the error notifier. The constructor or the static create() stores the providers.
 * get() resolves both and passes them to newInstance(), which calls the ShopViewModel constructor,
 * so each get() yields a new ViewModel.
 */
package com.obsania.app.presentation.screens.shop;

import com.obsania.app.domain.usecase.GetShopProductsUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopViewModel_Factory implements Factory<ShopViewModel> {
  private final Provider<GetShopProductsUseCase> getProductsProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public ShopViewModel_Factory(Provider<GetShopProductsUseCase> getProductsProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.getProductsProvider = getProductsProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  @Override
  public ShopViewModel get() {
    return newInstance(getProductsProvider.get(), serviceErrorsProvider.get());
  }

  public static ShopViewModel_Factory create(Provider<GetShopProductsUseCase> getProductsProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new ShopViewModel_Factory(getProductsProvider, serviceErrorsProvider);
  }

  /**
   * Callers can use this method directly with ready-made dependencies, skipping the providers
   * entirely.
   */
  public static ShopViewModel newInstance(GetShopProductsUseCase getProducts,
      ServiceErrorNotifier serviceErrors) {
    return new ShopViewModel(getProducts, serviceErrors);
  }
}
