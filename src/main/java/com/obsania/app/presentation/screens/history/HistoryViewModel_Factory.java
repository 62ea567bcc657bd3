/*
 * Creates HistoryViewModel for Dagger from a dashboard use case and the error notifier. Both
 * providers are kept from construction onward. Each get() resolves them and passes them, in order,
 * to newInstance and from there to the constructor.
 */
package com.obsania.app.presentation.screens.history;

import com.obsania.app.domain.usecase.GetDashboardUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<GetDashboardUseCase> getDashboardProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public HistoryViewModel_Factory(Provider<GetDashboardUseCase> getDashboardProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.getDashboardProvider = getDashboardProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  @Override
  public HistoryViewModel get() {
    // Each call resolves fresh values from both providers. The dashboard use case goes first to
    // match newInstance's parameter order.
    return newInstance(getDashboardProvider.get(), serviceErrorsProvider.get());
  }

  public static HistoryViewModel_Factory create(
      Provider<GetDashboardUseCase> getDashboardProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new HistoryViewModel_Factory(getDashboardProvider, serviceErrorsProvider);
  }

  /**
   * Static entry point that calls the constructor without providers. Its parameter order has to
   * stay in step with get().
   */
  public static HistoryViewModel newInstance(GetDashboardUseCase getDashboard,
      ServiceErrorNotifier serviceErrors) {
    return new HistoryViewModel(getDashboard, serviceErrors);
  }
}
