/*
 * Builds LoginViewModel objects for Dagger from nine providers covering login, registration,
 * biometric setup and unlock, session unlock and service-error reporting. The constructor only
 * stores the providers. Each get() call reads one value from every provider and passes them to
 * newInstance in constructor order. No view model is cached, so each get() returns a new
 * LoginViewModel; whether its dependencies are shared across view models depends on each
 * provider's scoping. The static create and newInstance mirror the constructors for callers that
 * hold providers or resolved values.
 */
package com.obsania.app.presentation.screens.login;

import com.obsania.app.data.local.BiometricAuthManager;
import com.obsania.app.domain.usecase.CanUseBiometricUseCase;
import com.obsania.app.domain.usecase.EnableBiometricUseCase;
import com.obsania.app.domain.usecase.LoginUseCase;
import com.obsania.app.domain.usecase.ObserveBiometricEnabledUseCase;
import com.obsania.app.domain.usecase.ObserveNeedsBiometricUnlockUseCase;
import com.obsania.app.domain.usecase.RegisterUseCase;
import com.obsania.app.domain.usecase.UnlockSessionUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Providers are read only inside get(), so building the factory resolves nothing and each
   * dependency is requested once per view model.
   */
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<RegisterUseCase> registerUseCaseProvider;

  private final Provider<EnableBiometricUseCase> enableBiometricUseCaseProvider;

  private final Provider<UnlockSessionUseCase> unlockSessionUseCaseProvider;

  private final Provider<CanUseBiometricUseCase> canUseBiometricUseCaseProvider;

  /**
   * Kept separate from observeNeedsBiometricUnlockProvider; the two are distinct use-case types
   * and get() passes each to its own constructor parameter.
   */
  private final Provider<ObserveBiometricEnabledUseCase> observeBiometricEnabledProvider;

  private final Provider<ObserveNeedsBiometricUnlockUseCase> observeNeedsBiometricUnlockProvider;

  private final Provider<BiometricAuthManager> biometricAuthManagerProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public LoginViewModel_Factory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<EnableBiometricUseCase> enableBiometricUseCaseProvider,
      Provider<UnlockSessionUseCase> unlockSessionUseCaseProvider,
      Provider<CanUseBiometricUseCase> canUseBiometricUseCaseProvider,
      Provider<ObserveBiometricEnabledUseCase> observeBiometricEnabledProvider,
      Provider<ObserveNeedsBiometricUnlockUseCase> observeNeedsBiometricUnlockProvider,
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    // Only assignment happens here; the providers are left unread until get() so the factory can
    // be wired before its dependencies are ready.
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.registerUseCaseProvider = registerUseCaseProvider;
    this.enableBiometricUseCaseProvider = enableBiometricUseCaseProvider;
    this.unlockSessionUseCaseProvider = unlockSessionUseCaseProvider;
    this.canUseBiometricUseCaseProvider = canUseBiometricUseCaseProvider;
    this.observeBiometricEnabledProvider = observeBiometricEnabledProvider;
    this.observeNeedsBiometricUnlockProvider = observeNeedsBiometricUnlockProvider;
    this.biometricAuthManagerProvider = biometricAuthManagerProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  @Override
  public LoginViewModel get() {
    // Providers are called left to right in parameter order; if one throws, the later ones are
    // skipped and no view model is made. All nine parameter types differ, so a reordering mistake
    // here would fail to compile rather than swap arguments.
    return newInstance(loginUseCaseProvider.get(), registerUseCaseProvider.get(), enableBiometricUseCaseProvider.get(), unlockSessionUseCaseProvider.get(), canUseBiometricUseCaseProvider.get(), observeBiometricEnabledProvider.get(), observeNeedsBiometricUnlockProvider.get(), biometricAuthManagerProvider.get(), serviceErrorsProvider.get());
  }

  /**
   * Does the same as the public constructor, taking the same nine providers in the same order.
   */
  public static LoginViewModel_Factory create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<EnableBiometricUseCase> enableBiometricUseCaseProvider,
      Provider<UnlockSessionUseCase> unlockSessionUseCaseProvider,
      Provider<CanUseBiometricUseCase> canUseBiometricUseCaseProvider,
      Provider<ObserveBiometricEnabledUseCase> observeBiometricEnabledProvider,
      Provider<ObserveNeedsBiometricUnlockUseCase> observeNeedsBiometricUnlockProvider,
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new LoginViewModel_Factory(loginUseCaseProvider, registerUseCaseProvider, enableBiometricUseCaseProvider, unlockSessionUseCaseProvider, canUseBiometricUseCaseProvider, observeBiometricEnabledProvider, observeNeedsBiometricUnlockProvider, biometricAuthManagerProvider, serviceErrorsProvider);
  }

  /**
   * Takes already resolved dependencies, so a LoginViewModel can be built without providers; get()
   * also calls this, so both paths share one constructor call.
   */
  public static LoginViewModel newInstance(LoginUseCase loginUseCase,
      RegisterUseCase registerUseCase, EnableBiometricUseCase enableBiometricUseCase,
      UnlockSessionUseCase unlockSessionUseCase, CanUseBiometricUseCase canUseBiometricUseCase,
      ObserveBiometricEnabledUseCase observeBiometricEnabled,
      ObserveNeedsBiometricUnlockUseCase observeNeedsBiometricUnlock,
      BiometricAuthManager biometricAuthManager, ServiceErrorNotifier serviceErrors) {
    return new LoginViewModel(loginUseCase, registerUseCase, enableBiometricUseCase, unlockSessionUseCase, canUseBiometricUseCase, observeBiometricEnabled, observeNeedsBiometricUnlock, biometricAuthManager, serviceErrors);
  }
}
