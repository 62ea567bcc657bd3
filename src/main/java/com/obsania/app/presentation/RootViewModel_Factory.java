/*
 * Builds RootViewModel instances for Dagger from four providers: the auth-state observer, the
 * needs-biometric-unlock observer, the BiometricAuthManager and the unlock-session use case. get
 * resolves all four in that order and passes them by position to newInstance, which calls the
 * constructor. create wraps the providers into a factory. No instance is kept, so each get call
 * yields a new view model.
 */
package com.obsania.app.presentation;

import com.obsania.app.data.local.BiometricAuthManager;
import com.obsania.app.domain.usecase.ObserveAuthStateUseCase;
import com.obsania.app.domain.usecase.ObserveNeedsBiometricUnlockUseCase;
import com.obsania.app.domain.usecase.UnlockSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<ObserveAuthStateUseCase> observeAuthProvider;

  private final Provider<ObserveNeedsBiometricUnlockUseCase> observeNeedsBiometricUnlockProvider;

  private final Provider<BiometricAuthManager> biometricAuthManagerProvider;

  private final Provider<UnlockSessionUseCase> unlockSessionUseCaseProvider;

  public RootViewModel_Factory(Provider<ObserveAuthStateUseCase> observeAuthProvider,
      Provider<ObserveNeedsBiometricUnlockUseCase> observeNeedsBiometricUnlockProvider,
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<UnlockSessionUseCase> unlockSessionUseCaseProvider) {
    this.observeAuthProvider = observeAuthProvider;
    this.observeNeedsBiometricUnlockProvider = observeNeedsBiometricUnlockProvider;
    this.biometricAuthManagerProvider = biometricAuthManagerProvider;
    this.unlockSessionUseCaseProvider = unlockSessionUseCaseProvider;
  }

  @Override
  public RootViewModel get() {
    // Arguments go in by position, matching newInstance's parameters. Each provider is resolved
    // once per call, so every new view model gets whatever its bindings return at that moment.
    return newInstance(observeAuthProvider.get(), observeNeedsBiometricUnlockProvider.get(), biometricAuthManagerProvider.get(), unlockSessionUseCaseProvider.get());
  }

  public static RootViewModel_Factory create(Provider<ObserveAuthStateUseCase> observeAuthProvider,
      Provider<ObserveNeedsBiometricUnlockUseCase> observeNeedsBiometricUnlockProvider,
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<UnlockSessionUseCase> unlockSessionUseCaseProvider) {
    return new RootViewModel_Factory(observeAuthProvider, observeNeedsBiometricUnlockProvider, biometricAuthManagerProvider, unlockSessionUseCaseProvider);
  }

  /**
   * Static way to build the view model from objects already in hand, skipping the providers
   * entirely.
   */
  public static RootViewModel newInstance(ObserveAuthStateUseCase observeAuth,
      ObserveNeedsBiometricUnlockUseCase observeNeedsBiometricUnlock,
      BiometricAuthManager biometricAuthManager, UnlockSessionUseCase unlockSessionUseCase) {
    return new RootViewModel(observeAuth, observeNeedsBiometricUnlock, biometricAuthManager, unlockSessionUseCase);
  }
}
