/*
 * Fills the initializeSession and lockSession fields of a MainActivity. injectMembers resolves
 * both providers and writes each value straight into its field through the static helpers, which
 * need those fields to be reachable from this package. Nothing goes through a constructor, so the
 * fields stay null until injectMembers runs.
 */
package com.obsania.app.presentation;

import com.obsania.app.domain.usecase.InitializeSessionUseCase;
import com.obsania.app.domain.usecase.LockSessionUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<InitializeSessionUseCase> initializeSessionProvider;

  private final Provider<LockSessionUseCase> lockSessionProvider;

  public MainActivity_MembersInjector(
      Provider<InitializeSessionUseCase> initializeSessionProvider,
      Provider<LockSessionUseCase> lockSessionProvider) {
    this.initializeSessionProvider = initializeSessionProvider;
    this.lockSessionProvider = lockSessionProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<InitializeSessionUseCase> initializeSessionProvider,
      Provider<LockSessionUseCase> lockSessionProvider) {
    return new MainActivity_MembersInjector(initializeSessionProvider, lockSessionProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each provider is asked once per call. Injecting the same activity twice replaces both fields
    // with newly resolved objects.
    injectInitializeSession(instance, initializeSessionProvider.get());
    injectLockSession(instance, lockSessionProvider.get());
  }

  public static void injectInitializeSession(MainActivity instance,
      InitializeSessionUseCase initializeSession) {
    instance.initializeSession = initializeSession;
  }

  public static void injectLockSession(MainActivity instance, LockSessionUseCase lockSession) {
    instance.lockSession = lockSession;
  }
}
