package com.obsania.app.presentation.shell

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.domain.model.AppNotification
import com.obsania.app.domain.repository.NotificationRepository
import com.obsania.app.domain.usecase.ObserveAuthStateUseCase
import com.obsania.app.domain.usecase.ObserveGoldPriceUseCase
import com.obsania.app.presentation.components.fmtIrr
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Application-wide shell state: the live ask price for the header, plus the notification
 * feed for the bell + toast.
 *
 * Notification semantics:
 *  - the feed fetched on sign-in is treated as "already seen" (no toast storm);
 *  - while signed in, subsequent inserts arrive in real time via the stream and
 *    are prepended + surfaced as a toast;
 *  - signing out clears the feed and cancels the stream.
 */
class AppShellViewModel @Inject constructor(
    observePrice: ObserveGoldPriceUseCase,
    private val observeAuth: ObserveAuthStateUseCase,
    private val notifications: NotificationRepository,
) : ViewModel() {

    private val _priceText = MutableStateFlow("—")
    val priceText: StateFlow<String> = _priceText.asStateFlow()

    private val _items = MutableStateFlow<List<AppNotification>>(emptyList())
    val items: StateFlow<List<AppNotification>> = _items.asStateFlow()

    private val _panelOpen = MutableStateFlow(false)
    val panelOpen: StateFlow<Boolean> = _panelOpen.asStateFlow()

    private val _toast = MutableStateFlow<AppNotification?>(null)
    val toast: StateFlow<AppNotification?> = _toast.asStateFlow()

    /**
     * Read from the current value on each access; this is not observable.
     */
    val unreadCount: Int get() = _items.value.count { !it.isRead }

    private val seenIds = mutableSetOf<String>()
    private var streamJob: Job? = null
    private var refreshJob: Job? = null

    init {
        // ── Live price for the header ───────────────────────────────────────
        viewModelScope.launch {
            observePrice().collect { price ->
                _priceText.value = price?.let { "${fmtIrr(it.askIrrPerGram)} تومان" } ?: "—"
            }
        }

        // ── Notifications follow the auth state ─────────────────────────────
        viewModelScope.launch {
            observeAuth().collect { loggedIn ->
                if (!loggedIn) {
                    // Stop the stream and the fetch before clearing state so no late event or
                    // response refills the feed.
                    streamJob?.cancel()
                    refreshJob?.cancel()
                    seenIds.clear()
                    _items.value = emptyList()
                    _panelOpen.value = false
                    _toast.value = null
                } else {
                    refreshNotifications()
                    startStream()
                }
            }
        }
    }

    private fun refreshNotifications() {
        refreshJob = viewModelScope.launch {
            runCatching { notifications.fetchLatest() }.onSuccess { list ->
                list.forEach { seenIds.add(it.id) } // these are known, not new events
                // The fetched list replaces the fetched copies and keeps any streamed meanwhile,
                // newest first.
                _items.update { (list + it).distinctBy { n -> n.id }.sortedByDescending { n -> n.createdAtEpochMs } }
            }
        }
    }

    private fun startStream() {
        // Cancel first so a repeated signed-in emission never leaves two stream collectors
        // running.
        streamJob?.cancel()
        streamJob = viewModelScope.launch {
            notifications.stream().collect { n ->
                if (!seenIds.add(n.id)) return@collect
                // Drop any older copy with the same id, keep newest first, and cap the feed at 50
                // entries.
                _items.update { (listOf(n) + it.filter { x -> x.id != n.id }).sortedByDescending { x -> x.createdAtEpochMs }.take(50) }
                _toast.value = n
                // The timer is a child of streamJob, so cancelling the stream on sign-out also
                // cancels pending toast clears.
                launch {
                    delay(7000)
                    // Clear only if this toast is still showing, so a newer toast keeps its full 7
                    // seconds.
                    if (_toast.value?.id == n.id) _toast.value = null
                }
            }
        }
    }

    fun togglePanel() = _panelOpen.update { !it }
    fun closePanel() = _panelOpen.update { false }
    fun dismissToast() = _toast.update { null }

    /** Optimistic read-mark, then persist; a failure to persist is ignored. */
    fun markRead(id: String) {
        _items.update { list -> list.map { if (it.id == id) it.copy(isRead = true) else it } }
        viewModelScope.launch { runCatching { notifications.markRead(id) } }
    }

    fun markAllRead() {
        // Captured before the update, so only notifications that were unread get persisted.
        val unread = _items.value.filter { !it.isRead }
        _items.update { list -> list.map { it.copy(isRead = true) } }
        viewModelScope.launch { unread.forEach { runCatching { notifications.markRead(it.id) } } }
    }
}
