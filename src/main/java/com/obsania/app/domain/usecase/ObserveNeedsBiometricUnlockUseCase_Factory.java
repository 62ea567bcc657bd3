/*
 * Supplies ObserveNeedsBiometricUnlockUseCase instances to Dagger from an AuthRepository provider,
 * the same dependency that the biometric-enabled and unlock-session factories take.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveNeedsBiometricUnlockUseCase_Factory implements Factory<ObserveNeedsBiometricUnlockUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public ObserveNeedsBiometricUnlockUseCase_Factory(
      Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ObserveNeedsBiometricUnlockUseCase get() {
    // Each call asks the provider again and constructs a new use case. Whether the repository
    // object is shared across calls is up to the provider's binding.
    return newInstance(authRepositoryProvider.get());
  }

  public static ObserveNeedsBiometricUnlockUseCase_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new ObserveNeedsBiometricUnlockUseCase_Factory(authRepositoryProvider);
  }

  public static ObserveNeedsBiometricUnlockUseCase newInstance(AuthRepository authRepository) {
    return new ObserveNeedsBiometricUnlockUseCase(authRepository);
  }
}
