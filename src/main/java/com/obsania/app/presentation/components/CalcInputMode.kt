/*
 * Selects whether the calculator takes its input in grams or toman.
 */
package com.obsania.app.presentation.components

enum class CalcInputMode {
    GRAMS,
    TOMAN,
}
