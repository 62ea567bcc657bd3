/*
 * Builds a lazy-list key by passing an index and its item to key.
 */
package com.obsania.app.presentation.components

private fun itemKey(key: (Int, Any?) -> Any, items: List<Any?>, index: Int): Any = key(index, items[index])
