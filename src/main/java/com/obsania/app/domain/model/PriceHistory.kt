/*
 * Holds a range's price change, per-gram high and low, a nullable current ask, and the series of
 * points.
 */
package com.obsania.app.domain.model

data class PriceHistory(
    val range: String,
    val changePercent: Double,
    val highIrrPerGram: Double,
    val lowIrrPerGram: Double,
    val currentAskIrr: Double?,
    val points: List<Double>,
)
