/*
 * Supplies ObserveBiometricEnabledUseCase instances to Dagger from an AuthRepository provider. get
 * resolves the repository through the provider on every call and passes it to newInstance, so each
 * call yields a new use case. create and newInstance let callers build the factory or the use case
 * directly.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveBiometricEnabledUseCase_Factory implements Factory<ObserveBiometricEnabledUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public ObserveBiometricEnabledUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ObserveBiometricEnabledUseCase get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static ObserveBiometricEnabledUseCase_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new ObserveBiometricEnabledUseCase_Factory(authRepositoryProvider);
  }

  public static ObserveBiometricEnabledUseCase newInstance(AuthRepository authRepository) {
    return new ObserveBiometricEnabledUseCase(authRepository);
  }
}
