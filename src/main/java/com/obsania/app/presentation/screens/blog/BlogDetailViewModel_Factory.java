/*
 * Constructs BlogDetailViewModel for Dagger from three providers: the saved state handle, the post
 * use case and the error notifier. The constructor or create() stores the providers. get()
 * resolves each one in parameter order and passes the results to newInstance, which calls the view
 * model constructor directly.
 */
package com.obsania.app.presentation.screens.blog;

import androidx.lifecycle.SavedStateHandle;

import com.obsania.app.domain.usecase.GetBlogPostUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlogDetailViewModel_Factory implements Factory<BlogDetailViewModel> {
  /**
   * Source of the SavedStateHandle passed to the view model on each get().
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetBlogPostUseCase> getPostProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public BlogDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetBlogPostUseCase> getPostProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getPostProvider = getPostProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  @Override
  public BlogDetailViewModel get() {
    // Each provider is resolved once per call, in the order that newInstance declares its
    // parameters. A new dependency needs a field, a constructor and create() parameter, and a slot
    // here, all in that same order.
    return newInstance(savedStateHandleProvider.get(), getPostProvider.get(), serviceErrorsProvider.get());
  }

  public static BlogDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetBlogPostUseCase> getPostProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new BlogDetailViewModel_Factory(savedStateHandleProvider, getPostProvider, serviceErrorsProvider);
  }

  /**
   * The static form lets callers that already hold resolved instances skip the providers.
   */
  public static BlogDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      GetBlogPostUseCase getPost, ServiceErrorNotifier serviceErrors) {
    return new BlogDetailViewModel(savedStateHandle, getPost, serviceErrors);
  }
}
