/*
 * Picks TradeCalculator's direction: BUY adds commission to totals, SELL subtracts it.
 */
package com.obsania.app.domain.util

enum class TradeSide { BUY, SELL }
