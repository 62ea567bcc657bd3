/*
 * Fetches one blog post as soon as the view model is created, using a slug from the saved
 * navigation arguments. It publishes loading, the post and any error through a read-only state
 * flow. Failures go to a shared error notifier, which may hand back a message to show.
 */
package com.obsania.app.presentation.screens.blog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsania.app.domain.usecase.GetBlogPostUseCase
import com.obsania.app.presentation.error.ServiceErrorNotifier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BlogDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getPost: GetBlogPostUseCase,
    private val serviceErrors: ServiceErrorNotifier
) : ViewModel() {

    /**
     * Throws during construction if the route supplies no "slug" argument.
     */
    private val slug: String = checkNotNull(savedStateHandle["slug"])

    private val _uiState = MutableStateFlow(BlogDetailUiState())
    val uiState: StateFlow<BlogDetailUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            // Clears an earlier error before fetching; any post already shown stays in place.
            _uiState.update { it.copy(loading = true, error = null) }
            runCatching { getPost(slug) }
                .onSuccess { p ->
                    _uiState.update { it.copy(loading = false, post = p) }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(loading = false) }
                    // Loading is already cleared above, so the spinner stops even if the notifier
                    // never calls back with a message.
                    serviceErrors.reportFailure(e) { msg ->
                        _uiState.update { it.copy(error = msg) }
                    }
                }
        }
    }
}
