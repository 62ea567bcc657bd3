/*
 * Performs one suspending fetch of the latest notifications per call; nothing here schedules
 * repeated polling.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.domain.model.AppNotification
import com.obsania.app.domain.repository.NotificationRepository
import javax.inject.Inject

/** Fetches the latest notifications. */
class PollNotificationsUseCase @Inject constructor(
    private val notificationRepository: NotificationRepository,
) {
    suspend operator fun invoke(): List<AppNotification> = notificationRepository.fetchLatest()
}
