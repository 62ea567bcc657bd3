/*
 * Supplies UnlockSessionUseCase instances to Dagger from an AuthRepository provider. get resolves
 * the repository on every call and hands it to newInstance, which calls the constructor, so no use
 * case is reused between calls. create builds the factory from a provider.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnlockSessionUseCase_Factory implements Factory<UnlockSessionUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public UnlockSessionUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UnlockSessionUseCase get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static UnlockSessionUseCase_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new UnlockSessionUseCase_Factory(authRepositoryProvider);
  }

  public static UnlockSessionUseCase newInstance(AuthRepository authRepository) {
    return new UnlockSessionUseCase(authRepository);
  }
}
