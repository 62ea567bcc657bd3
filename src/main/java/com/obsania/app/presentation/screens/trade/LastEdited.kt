package com.obsania.app.presentation.screens.trade

/** Which amount field the user edited last. */
enum class LastEdited { GOLD, MONEY }
