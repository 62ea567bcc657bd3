/*
 * Adapts an (index, url) key function to take only the index.
 */
package com.obsania.app.presentation.components

private fun lightboxKey(
    imageUrls: List<String>,
    key: (Int, String) -> Any,
) = { index: Int ->
    key(index, imageUrls[index])
}
