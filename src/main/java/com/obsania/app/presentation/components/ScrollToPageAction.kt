/*
 * Jumps the pager straight to a page, without animation, in a coroutine launched on the given
 * scope.
 */
package com.obsania.app.presentation.components

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun scrollToPage(scope: CoroutineScope, pagerState: PagerState, index: Int) {
    scope.launch { pagerState.scrollToPage(index) }
}
