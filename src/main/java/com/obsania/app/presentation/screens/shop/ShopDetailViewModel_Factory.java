/*
 * Builds ShopDetailViewModel instances for Dagger from four providers: a SavedStateHandle, a
 * product-lookup use case, a purchase use case and an error notifier. get() resolves all four and
 * hands them to newInstance(), which calls the constructor directly. create() is a static alias
 * for the constructor.
 */
package com.obsania.app.presentation.screens.shop;

import androidx.lifecycle.SavedStateHandle;

import com.obsania.app.domain.usecase.BuyShopProductUseCase;
import com.obsania.app.domain.usecase.GetShopProductUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopDetailViewModel_Factory implements Factory<ShopDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetShopProductUseCase> getProductProvider;

  private final Provider<BuyShopProductUseCase> buyProductProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public ShopDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetShopProductUseCase> getProductProvider,
      Provider<BuyShopProductUseCase> buyProductProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getProductProvider = getProductProvider;
    this.buyProductProvider = buyProductProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  /**
   * Every call creates a new ShopDetailViewModel. The providers are queried left to right,
   * starting with the SavedStateHandle, and an exception from any provider stops the rest and
   * produces no ViewModel.
   */
  @Override
  public ShopDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), getProductProvider.get(), buyProductProvider.get(), serviceErrorsProvider.get());
  }

  public static ShopDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetShopProductUseCase> getProductProvider,
      Provider<BuyShopProductUseCase> buyProductProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new ShopDetailViewModel_Factory(savedStateHandleProvider, getProductProvider, buyProductProvider, serviceErrorsProvider);
  }

  /**
   * The parameter order mirrors ShopDetailViewModel's constructor. All four types differ, so a
   * reordering is caught at compile time.
   */
  public static ShopDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      GetShopProductUseCase getProduct, BuyShopProductUseCase buyProduct,
      ServiceErrorNotifier serviceErrors) {
    return new ShopDetailViewModel(savedStateHandle, getProduct, buyProduct, serviceErrors);
  }
}
