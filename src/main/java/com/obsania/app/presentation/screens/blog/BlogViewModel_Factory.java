/*
 * Builds BlogViewModel for Dagger from a posts use case and the error notifier. The providers are
 * stored at construction. Each get() resolves both of them and forwards them, in order, to
 * newInstance.
 */
package com.obsania.app.presentation.screens.blog;

import com.obsania.app.domain.usecase.GetBlogPostsUseCase;
import com.obsania.app.presentation.error.ServiceErrorNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlogViewModel_Factory implements Factory<BlogViewModel> {
  private final Provider<GetBlogPostsUseCase> getPostsProvider;

  private final Provider<ServiceErrorNotifier> serviceErrorsProvider;

  public BlogViewModel_Factory(Provider<GetBlogPostsUseCase> getPostsProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    this.getPostsProvider = getPostsProvider;
    this.serviceErrorsProvider = serviceErrorsProvider;
  }

  @Override
  public BlogViewModel get() {
    // Both providers are queried on every call. The use case comes first because the constructor
    // takes it first.
    return newInstance(getPostsProvider.get(), serviceErrorsProvider.get());
  }

  public static BlogViewModel_Factory create(Provider<GetBlogPostsUseCase> getPostsProvider,
      Provider<ServiceErrorNotifier> serviceErrorsProvider) {
    return new BlogViewModel_Factory(getPostsProvider, serviceErrorsProvider);
  }

  /**
   * Calls the view model constructor directly, for callers that already hold both dependencies.
   */
  public static BlogViewModel newInstance(GetBlogPostsUseCase getPosts,
      ServiceErrorNotifier serviceErrors) {
    return new BlogViewModel(getPosts, serviceErrors);
  }
}
