/*
 * Builds ProfileViewModel instances for Dagger by holding one Provider per constructor dependency
 * and resolving them only when get() is called. The constructor or the static create() stores the
 * nine providers. get() asks each provider for a value and passes the results to newInstance(),
 * which calls the ProfileViewModel constructor directly. newInstance() can also be called on its
 * own with ready-made dependencies, bypassing the providers.
 */
package com.obsania.app.presentation.screens.profile;

import com.obsania.app.data.local.BiometricAuthManager;
import com.obsania.app.domain.usecase.CanUseBiometricUseCase;
import com.obsania.app.domain.usecase.DisableBiometricUseCase;
import com.obsania.app.domain.usecase.EnableBiometricUseCase;
import com.obsania.app.domain.usecase.GetProfileUseCase;
import com.obsania.app.domain.usecase.LogoutUseCase;
import com.obsania.app.domain.usecase.ObserveBiometricEnabledUseCase;
import com.obsania.app.domain.usecase.UpdateProfileUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * The providers are stored unresolved, so no use case, manager or notifier is obtained until a
   * ViewModel is actually requested.
   */
  private final Provider<GetProfileUseCase> getProfileProvider;

  private final Provider<UpdateProfileUseCase> updateProfileProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<EnableBiometricUseCase> enableBiometricUseCaseProvider;

  private final Provider<DisableBiometricUseCase> disableBiometricUseCaseProvider;

  private final Provider<CanUseBiometricUseCase> canUseBiometricUseCaseProvider;

  private final Provider<ObserveBiometricEnabledUseCase> observeBiometricEnabledProvider;

  private final Provider<BiometricAuthManager> biometricAuthManagerProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  /**
   * The constructor only copies references and calls no provider, so building the factory does not
   * touch any dependency.
   */
  public ProfileViewModel_Factory(Provider<GetProfileUseCase> getProfileProvider,
      Provider<UpdateProfileUseCase> updateProfileProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<EnableBiometricUseCase> enableBiometricUseCaseProvider,
      Provider<DisableBiometricUseCase> disableBiometricUseCaseProvider,
      Provider<CanUseBiometricUseCase> canUseBiometricUseCaseProvider,
      Provider<ObserveBiometricEnabledUseCase> observeBiometricEnabledProvider,
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.getProfileProvider = getProfileProvider;
    this.updateProfileProvider = updateProfileProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.enableBiometricUseCaseProvider = enableBiometricUseCaseProvider;
    this.disableBiometricUseCaseProvider = disableBiometricUseCaseProvider;
    this.canUseBiometricUseCaseProvider = canUseBiometricUseCaseProvider;
    this.observeBiometricEnabledProvider = observeBiometricEnabledProvider;
    this.biometricAuthManagerProvider = biometricAuthManagerProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  /**
   * Each call builds a fresh ProfileViewModel because newInstance uses new; whether the
   * dependencies are shared between calls depends only on what each provider returns. Java
   * evaluates arguments left to right, so the providers are queried in constructor order, from
   * getProfileProvider through serviceErrorsProvider. If one of them throws, the later providers
   * are never called and no ViewModel is made.
   */
  @Override
  public ProfileViewModel get() {
    return newInstance(getProfileProvider.get(), updateProfileProvider.get(), logoutUseCaseProvider.get(), enableBiometricUseCaseProvider.get(), disableBiometricUseCaseProvider.get(), canUseBiometricUseCaseProvider.get(), observeBiometricEnabledProvider.get(), biometricAuthManagerProvider.get(), serviceErrorsProvider.get());
  }

  /**
   * This static wrapper over the constructor takes the same parameters in the same order, so
   * callers can obtain a factory without naming the constructor.
   */
  public static ProfileViewModel_Factory create(Provider<GetProfileUseCase> getProfileProvider,
      Provider<UpdateProfileUseCase> updateProfileProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<EnableBiometricUseCase> enableBiometricUseCaseProvider,
      Provider<DisableBiometricUseCase> disableBiometricUseCaseProvider,
      Provider<CanUseBiometricUseCase> canUseBiometricUseCaseProvider,
      Provider<ObserveBiometricEnabledUseCase> observeBiometricEnabledProvider,
      Provider<BiometricAuthManager> biometricAuthManagerProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new ProfileViewModel_Factory(getProfileProvider, updateProfileProvider, logoutUseCaseProvider, enableBiometricUseCaseProvider, disableBiometricUseCaseProvider, canUseBiometricUseCaseProvider, observeBiometricEnabledProvider, biometricAuthManagerProvider, serviceErrorsProvider);
  }

  /**
   * The argument order must match ProfileViewModel's constructor. All nine parameters have
   * distinct types, so a mismatch fails to compile rather than silently swapping values.
   */
  public static ProfileViewModel newInstance(GetProfileUseCase getProfile,
      UpdateProfileUseCase updateProfile, LogoutUseCase logoutUseCase,
      EnableBiometricUseCase enableBiometricUseCase,
      DisableBiometricUseCase disableBiometricUseCase,
      CanUseBiometricUseCase canUseBiometricUseCase,
      ObserveBiometricEnabledUseCase observeBiometricEnabled,
      BiometricAuthManager biometricAuthManager, ServiceErrorNotifier serviceErrors) {
    return new ProfileViewModel(getProfile, updateProfile, logoutUseCase, enableBiometricUseCase, disableBiometricUseCase, canUseBiometricUseCase, observeBiometricEnabled, biometricAuthManager, serviceErrors);
  }
}
