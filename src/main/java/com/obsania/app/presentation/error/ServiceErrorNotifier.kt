package com.obsania.app.presentation.error

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class ServiceErrorNotifier @Inject constructor() {
    /**
     * One buffered slot lets tryEmit return without suspending. With no collector the message is
     * dropped. With a slow collector and the slot full, tryEmit returns false and the message is
     * lost.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    fun show(message: String) {
        _events.tryEmit(message)
    }

    /** Alerts other than service failures (validation errors, confirmations), buffered the same way. */
    private val _alerts = MutableSharedFlow<AppAlert>(extraBufferCapacity = 1)
    val alerts: SharedFlow<AppAlert> = _alerts.asSharedFlow()

    fun showError(message: String) {
        _alerts.tryEmit(AppAlert(AppAlert.Kind.ERROR, "خطا", message))
    }

    fun showSuccess(message: String) {
        _alerts.tryEmit(AppAlert(AppAlert.Kind.SUCCESS, "انجام شد", message))
    }

    /**
     * Infrastructure failures go to the shared flow. Other failures are handed back to the caller
     * to show inline; without a handler they are shown as an error alert.
     */
    fun reportFailure(error: Throwable, onInline: (String) -> Unit = { showError(it) }) {
        val message = ServiceErrors.userMessage(error)
        if (ServiceErrors.isInfrastructureError(error)) {
            show(message)
        } else {
            onInline(message)
        }
    }
}
