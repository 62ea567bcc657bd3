/*
 * Calls the data layer's SessionLockStore directly rather than going through a repository,
 * invoking lockIfNeeded each time.
 */
package com.obsania.app.domain.usecase

import com.obsania.app.data.local.SessionLockStore
import javax.inject.Inject

class LockSessionUseCase @Inject constructor(
    private val sessionLockStore: SessionLockStore,
) {
    suspend operator fun invoke() {
        sessionLockStore.lockIfNeeded()
    }
}
