package com.obsania.app.domain.model

/** Gold prices per gram in IRR, spot price in USD per ounce and the USD/IRR rate. */
data class GoldPrice(
    val askIrrPerGram: Double,
    val bidIrrPerGram: Double,
    val midIrrPerGram: Double,
    val spotUsdPerOz: Double,
    val usdIrrRate: Double,
)
