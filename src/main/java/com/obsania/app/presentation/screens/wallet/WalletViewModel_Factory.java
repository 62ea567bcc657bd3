/*
 * Builds WalletViewModel instances from four providers: wallet balances, ledger, payment
 * initiation and the service error notifier. get() resolves each provider in constructor order and
 * passes the results to newInstance, which runs the constructor. create wraps that constructor as
 * a static call.
 */
package com.obsania.app.presentation.screens.wallet;

import com.obsania.app.domain.usecase.GetLedgerUseCase;
import com.obsania.app.domain.usecase.GetWalletBalancesUseCase;
import com.obsania.app.domain.usecase.InitiatePaymentUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  /**
   * Holding providers rather than instances defers resolution to each get() call.
   */
  private final Provider<GetWalletBalancesUseCase> getBalancesProvider;

  private final Provider<GetLedgerUseCase> getLedgerProvider;

  private final Provider<InitiatePaymentUseCase> initiatePaymentProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public WalletViewModel_Factory(Provider<GetWalletBalancesUseCase> getBalancesProvider,
      Provider<GetLedgerUseCase> getLedgerProvider,
      Provider<InitiatePaymentUseCase> initiatePaymentProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.getBalancesProvider = getBalancesProvider;
    this.getLedgerProvider = getLedgerProvider;
    this.initiatePaymentProvider = initiatePaymentProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  /**
   * Every call yields a new WalletViewModel; if one provider's get() throws, the later providers
   * are never asked and nothing is built.
   */
  @Override
  public WalletViewModel get() {
    return newInstance(getBalancesProvider.get(), getLedgerProvider.get(), initiatePaymentProvider.get(), serviceErrorsProvider.get());
  }

  public static WalletViewModel_Factory create(
      Provider<GetWalletBalancesUseCase> getBalancesProvider,
      Provider<GetLedgerUseCase> getLedgerProvider,
      Provider<InitiatePaymentUseCase> initiatePaymentProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new WalletViewModel_Factory(getBalancesProvider, getLedgerProvider, initiatePaymentProvider, serviceErrorsProvider);
  }

  /**
   * Takes resolved instances directly, bypassing the providers, so the view model can be built by
   * hand.
   */
  public static WalletViewModel newInstance(GetWalletBalancesUseCase getBalances,
      GetLedgerUseCase getLedger, InitiatePaymentUseCase initiatePayment,
      ServiceErrorNotifier serviceErrors) {
    return new WalletViewModel(getBalances, getLedger, initiatePayment, serviceErrors);
  }
}
