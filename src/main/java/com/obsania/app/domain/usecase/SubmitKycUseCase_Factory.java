/*
 * Supplies SubmitKycUseCase for injection; create stores a UserRepository provider, and each get
 * resolves it and constructs a new use case through newInstance.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitKycUseCase_Factory implements Factory<SubmitKycUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public SubmitKycUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SubmitKycUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static SubmitKycUseCase_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new SubmitKycUseCase_Factory(userRepositoryProvider);
  }

  public static SubmitKycUseCase newInstance(UserRepository userRepository) {
    // Being static, newInstance builds the use case straight from a UserRepository, with no
    // factory or provider involved.
    return new SubmitKycUseCase(userRepository);
  }
}
