package com.obsania.app.domain.model

/** Kind of a notification; the wire "type" is the constant's name in any letter case. */
enum class AppNotificationType {
    DEPOSIT_CONFIRMED,
    DEPOSIT_PENDING,
    TRADE_CREATED,
    TRADE_SETTLED,
    TRADE_CANCELLED,
    SYSTEM;

    companion object {
        /** Unknown or missing types read as SYSTEM. */
        fun from(value: String?): AppNotificationType =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: SYSTEM
    }
}
