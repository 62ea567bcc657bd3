/*
 * Supplies PollNotificationsUseCase instances to Dagger. Its only state is the
 * NotificationRepository provider set at construction. get resolves that provider and passes the
 * result to newInstance, so each call returns a new use case.
 */
package com.obsania.app.domain.usecase;

import com.obsania.app.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollNotificationsUseCase_Factory implements Factory<PollNotificationsUseCase> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public PollNotificationsUseCase_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public PollNotificationsUseCase get() {
    return newInstance(notificationRepositoryProvider.get());
  }

  public static PollNotificationsUseCase_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new PollNotificationsUseCase_Factory(notificationRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds a repository can build the use case without going
   * through any provider.
   */
  public static PollNotificationsUseCase newInstance(
      NotificationRepository notificationRepository) {
    return new PollNotificationsUseCase(notificationRepository);
  }
}
