/*
 * Creates KycViewModel instances from three providers: a profile lookup use case, the KYC
 * submission use case and a ServiceErrorNotifier. get resolves all three on each call and passes
 * them to newInstance, which only calls the constructor. create is the static entry point that
 * wraps the providers in a new factory.
 */
package com.obsania.app.presentation.screens.kyc;

import com.obsania.app.domain.usecase.GetProfileUseCase;
import com.obsania.app.domain.usecase.SubmitKycUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KycViewModel_Factory implements Factory<KycViewModel> {
  private final Provider<GetProfileUseCase> getProfileProvider;

  private final Provider<SubmitKycUseCase> submitKycProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public KycViewModel_Factory(Provider<GetProfileUseCase> getProfileProvider,
      Provider<SubmitKycUseCase> submitKycProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.getProfileProvider = getProfileProvider;
    this.submitKycProvider = submitKycProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  @Override
  public KycViewModel get() {
    // Each call yields a new view model, and the providers are asked in the constructor's
    // parameter order: profile, submission, then error notifier.
    return newInstance(getProfileProvider.get(), submitKycProvider.get(), serviceErrorsProvider.get());
  }

  public static KycViewModel_Factory create(Provider<GetProfileUseCase> getProfileProvider,
      Provider<SubmitKycUseCase> submitKycProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new KycViewModel_Factory(getProfileProvider, submitKycProvider, serviceErrorsProvider);
  }

  public static KycViewModel newInstance(GetProfileUseCase getProfile, SubmitKycUseCase submitKyc,
      ServiceErrorNotifier serviceErrors) {
    return new KycViewModel(getProfile, submitKyc, serviceErrors);
  }
}
