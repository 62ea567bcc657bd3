/*
 * Supplies LockSessionUseCase instances to Dagger: get asks the held provider for a
 * SessionLockStore and passes it to newInstance, which calls the constructor.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.data.local.SessionLockStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockSessionUseCase_Factory implements Factory<LockSessionUseCase> {
  private final Provider<SessionLockStore> sessionLockStoreProvider;

  public LockSessionUseCase_Factory(Provider<SessionLockStore> sessionLockStoreProvider) {
    this.sessionLockStoreProvider = sessionLockStoreProvider;
  }

  @Override
  public LockSessionUseCase get() {
    // No instance is cached here, so each call builds a new use case. The store is fetched per
    // call, and whether it is shared depends on the provider's scope.
    return newInstance(sessionLockStoreProvider.get());
  }

  public static LockSessionUseCase_Factory create(
      Provider<SessionLockStore> sessionLockStoreProvider) {
    return new LockSessionUseCase_Factory(sessionLockStoreProvider);
  }

  public static LockSessionUseCase newInstance(SessionLockStore sessionLockStore) {
    return new LockSessionUseCase(sessionLockStore);
  }
}
