/*
 * Builds LandingViewModel objects for Dagger from eight providers. The constructor only stores the
 * providers. Each get() call then reads one value from every provider and passes them, in
 * constructor order, to newInstance, which calls the LandingViewModel constructor. The factory
 * keeps no view model between calls, so each get() yields a new LandingViewModel. Whether the
 * dependencies behind it are shared between those view models depends on how each provider is
 * scoped.
 */
package com.obsania.app.presentation.screens.landing;

import com.obsania.app.data.local.BiometricAuthManager;
import com.obsania.app.data.remote.GoldApiService;
import com.obsania.app.domain.usecase.CanUseBiometricUseCase;
import com.obsania.app.domain.usecase.GetPriceHistoryUseCase;
import com.obsania.app.domain.usecase.ObserveGoldPriceUseCase;
import com.obsania.app.domain.usecase.ObserveNeedsBiometricUnlockUseCase;
import com.obsania.app.domain.usecase.UnlockSessionUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandingViewModel_Factory implements Factory<LandingViewModel> {
  /**
   * Providers are read only inside get(), never at construction, so a dependency is resolved only
   * when a view model is actually built.
   */
  private final Provider<ObserveGoldPriceUseCase> observePriceProvider;

  private final Provider<GetPriceHistoryUseCase> getPriceHistoryProvider;

  private final Provider<GoldApiService> apiProvider;

  private final Provider<UnlockSessionUseCase> unlockSessionUseCaseProvider;

  private final Provider<CanUseBiometricUseCase> canUseBiometricUseCaseProvider;

  private final Provider<ObserveNeedsBiometricUnlockUseCase> observeNeedsBiometricUnlockProvider;

  private final Provider<BiometricAuthManager> biometricAuthManagerProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public LandingViewModel_Factory(Provider<ObserveGoldPriceUseCase> observePriceProvider,
      Provider<GetPriceHistoryUseCase> getPriceHistoryProvider,
      Provider<GoldApiService> apiProvider,
      Provider<UnlockSessionUseCase> unlockSessionUseCaseProvider,
      Provider<CanUseBiometricUseCase> canUseBiometricUseCaseProvider,
      Provider<ObserveNeedsBiometricUnlockUseCase> observeNeedsBiometricUnlockProvider,
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    // Storing the providers without calling them keeps construction free of lookups, and it lets a
    // provider whose target is not yet ready be wired in early.
    this.observePriceProvider = observePriceProvider;
    this.getPriceHistoryProvider = getPriceHistoryProvider;
    this.apiProvider = apiProvider;
    this.unlockSessionUseCaseProvider = unlockSessionUseCaseProvider;
    this.canUseBiometricUseCaseProvider = canUseBiometricUseCaseProvider;
    this.observeNeedsBiometricUnlockProvider = observeNeedsBiometricUnlockProvider;
    this.biometricAuthManagerProvider = biometricAuthManagerProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  @Override
  public LandingViewModel get() {
    // Providers are called left to right in parameter order; if one throws, the ones after it are
    // not called and no view model is made. Every parameter has a distinct type, so a reordering
    // mistake here would fail to compile rather than swap arguments.
    return newInstance(observePriceProvider.get(), getPriceHistoryProvider.get(), apiProvider.get(), unlockSessionUseCaseProvider.get(), canUseBiometricUseCaseProvider.get(), observeNeedsBiometricUnlockProvider.get(), biometricAuthManagerProvider.get(), serviceErrorsProvider.get());
  }

  /**
   * Does the same as the public constructor, as a static entry point that takes the same eight
   * providers in the same order.
   */
  public static LandingViewModel_Factory create(
      Provider<ObserveGoldPriceUseCase> observePriceProvider,
      Provider<GetPriceHistoryUseCase> getPriceHistoryProvider,
      Provider<GoldApiService> apiProvider,
      Provider<UnlockSessionUseCase> unlockSessionUseCaseProvider,
      Provider<CanUseBiometricUseCase> canUseBiometricUseCaseProvider,
      Provider<ObserveNeedsBiometricUnlockUseCase> observeNeedsBiometricUnlockProvider,
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new LandingViewModel_Factory(observePriceProvider, getPriceHistoryProvider, apiProvider, unlockSessionUseCaseProvider, canUseBiometricUseCaseProvider, observeNeedsBiometricUnlockProvider, biometricAuthManagerProvider, serviceErrorsProvider);
  }

  /**
   * Takes already resolved dependencies instead of providers, so a LandingViewModel can be built
   * outside the provider graph; get() also goes through here, so both paths share one constructor
   * call.
   */
  public static LandingViewModel newInstance(ObserveGoldPriceUseCase observePrice,
      GetPriceHistoryUseCase getPriceHistory, GoldApiService api,
      UnlockSessionUseCase unlockSessionUseCase, CanUseBiometricUseCase canUseBiometricUseCase,
      ObserveNeedsBiometricUnlockUseCase observeNeedsBiometricUnlock,
      BiometricAuthManager biometricAuthManager, ServiceErrorNotifier serviceErrors) {
    return new LandingViewModel(observePrice, getPriceHistory, api, unlockSessionUseCase, canUseBiometricUseCase, observeNeedsBiometricUnlock, biometricAuthManager, serviceErrors);
  }
}
