package com.obsania.app.presentation.components

// The item is looked up, but no content type is assigned.
private fun lightboxContentType(
    imageUrls: List<String>,
): (Int) -> Any? = { index: Int ->
    imageUrls[index]
    null
}
