/*
 * Builds a SupportViewModel on demand: get() takes a TicketRepository and then a
 * ServiceErrorNotifier from the two stored providers and passes both to newInstance, which only
 * calls the constructor.
 */
package com.obsania.app.presentation.screens.support;

import com.obsania.app.domain.repository.TicketRepository;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
  private final Provider<TicketRepository> ticketsProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public SupportViewModel_Factory(Provider<TicketRepository> ticketsProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.ticketsProvider = ticketsProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  /**
   * Each call asks both providers again and constructs a new view model, so no view model is
   * cached here; whether the dependencies are shared depends on the providers passed in.
   */
  @Override
  public SupportViewModel get() {
    return newInstance(ticketsProvider.get(), serviceErrorsProvider.get());
  }

  public static SupportViewModel_Factory create(Provider<TicketRepository> ticketsProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new SupportViewModel_Factory(ticketsProvider, serviceErrorsProvider);
  }

  public static SupportViewModel newInstance(TicketRepository tickets,
      ServiceErrorNotifier serviceErrors) {
    return new SupportViewModel(tickets, serviceErrors);
  }
}
