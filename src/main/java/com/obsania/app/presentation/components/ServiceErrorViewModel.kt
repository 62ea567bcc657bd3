/*
 * Copies the notifier's two streams into nullable state flows for the host dialogs to read, and
 * keeps the latest value until the matching dismiss call sets it back to null.
 */
package com.obsania.app.presentation.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.presentation.error.AppAlert
import com.obsania.app.presentation.error.ServiceErrorNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ServiceErrorViewModel @Inject constructor(
    notifier: ServiceErrorNotifier,
) : ViewModel() {
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _alert = MutableStateFlow<AppAlert?>(null)
    val alert: StateFlow<AppAlert?> = _alert.asStateFlow()

    init {
        // Each emission overwrites the held value, so a newer message replaces one still showing
        // instead of queuing behind it. Collection ends when viewModelScope is cancelled.
        viewModelScope.launch { notifier.events.collect { _message.value = it } }
        viewModelScope.launch { notifier.alerts.collect { _alert.value = it } }
    }

    fun dismiss() { _message.value = null }

    fun dismissAlert() { _alert.value = null }
}
