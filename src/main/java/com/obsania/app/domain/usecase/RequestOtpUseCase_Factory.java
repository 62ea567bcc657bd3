/*
 * Produces RequestOtpUseCase objects for injection, each built around the AuthRepository that the
 * stored provider returns when get is called.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestOtpUseCase_Factory implements Factory<RequestOtpUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public RequestOtpUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public RequestOtpUseCase get() {
    // Nothing is cached: every get call constructs another use case, though the repository may be
    // shared if its binding is scoped.
    return newInstance(authRepositoryProvider.get());
  }

  public static RequestOtpUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new RequestOtpUseCase_Factory(authRepositoryProvider);
  }

  public static RequestOtpUseCase newInstance(AuthRepository authRepository) {
    return new RequestOtpUseCase(authRepository);
  }
}
