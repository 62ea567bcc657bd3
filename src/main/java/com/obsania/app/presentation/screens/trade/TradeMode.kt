package com.obsania.app.presentation.screens.trade

/** How the order is placed: instant or limit. */
enum class TradeMode { INSTANT, LIMIT }
