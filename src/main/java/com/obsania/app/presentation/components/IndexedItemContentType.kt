package com.obsania.app.presentation.components

// Reads the item only to bounds-check the index; every item shares the same content type.
private fun contentType(items: List<Any?>, index: Int): Any? {
    // An out-of-range index throws IndexOutOfBoundsException instead of returning null.
    items[index]
    return null
}
