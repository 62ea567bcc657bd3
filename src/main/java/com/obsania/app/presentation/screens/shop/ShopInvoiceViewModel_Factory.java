/*
 * Creates ShopInvoiceViewModel instances from a SavedStateHandle, the invoice use case and a
 * ServiceErrorNotifier, each held as a provider. get resolves the three in that order on every
 * call and forwards them to newInstance, which is a plain constructor call. create only wraps the
 * providers in a new factory.
 */
package com.obsania.app.presentation.screens.shop;

import androidx.lifecycle.SavedStateHandle;

import com.obsania.app.domain.usecase.GetShopInvoiceUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopInvoiceViewModel_Factory implements Factory<ShopInvoiceViewModel> {
  /**
   * The SavedStateHandle arrives through a provider like the other inputs, so each view model gets
   * whatever handle that provider returns when the view model is created.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetShopInvoiceUseCase> getInvoiceProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public ShopInvoiceViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetShopInvoiceUseCase> getInvoiceProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getInvoiceProvider = getInvoiceProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  @Override
  public ShopInvoiceViewModel get() {
    // No view model is cached here, so every get call builds a separate ShopInvoiceViewModel with
    // freshly resolved arguments.
    return newInstance(savedStateHandleProvider.get(), getInvoiceProvider.get(), serviceErrorsProvider.get());
  }

  public static ShopInvoiceViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetShopInvoiceUseCase> getInvoiceProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new ShopInvoiceViewModel_Factory(savedStateHandleProvider, getInvoiceProvider, serviceErrorsProvider);
  }

  public static ShopInvoiceViewModel newInstance(SavedStateHandle savedStateHandle,
      GetShopInvoiceUseCase getInvoice, ServiceErrorNotifier serviceErrors) {
    return new ShopInvoiceViewModel(savedStateHandle, getInvoice, serviceErrors);
  }
}
