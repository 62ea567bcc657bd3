/*
 * Builds ServiceErrorViewModel instances for Dagger. The factory keeps a provider for the
 * notifier, and each get() call takes a notifier from it and hands it through newInstance to the
 * view model's constructor.
 */
package com.obsania.app.presentation.components;

import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceErrorViewModel_Factory implements Factory<ServiceErrorViewModel> {
  private final Provider<ServiceErrorNotifier> notifierProvider;

  public ServiceErrorViewModel_Factory(Provider<ServiceErrorNotifier> notifierProvider) {
    this.notifierProvider = notifierProvider;
  }

  @Override
  public ServiceErrorViewModel get() {
    // The provider is asked again on every call, so whether view models share one notifier depends
    // on how that provider is bound.
    return newInstance(notifierProvider.get());
  }

  public static ServiceErrorViewModel_Factory create(
      Provider<ServiceErrorNotifier> notifierProvider) {
    return new ServiceErrorViewModel_Factory(notifierProvider);
  }

  public static ServiceErrorViewModel newInstance(ServiceErrorNotifier notifier) {
    return new ServiceErrorViewModel(notifier);
  }
}
