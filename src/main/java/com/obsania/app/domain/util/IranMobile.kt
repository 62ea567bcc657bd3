package com.obsania.app.domain.util

/**
 * Brings an Iranian mobile number to the local form "09xxxxxxxxx": Persian and Arabic digits
 * become ASCII, spaces, dashes and parentheses are dropped, and a +98 / 0098 / 98 prefix or a
 * missing leading 0 is turned into the leading 0. Anything else is returned cleaned but otherwise
 * as typed, so the server can reject it.
 */
fun normalizeIranMobile(input: String): String {
    val cleaned = buildString {
        for (ch in input) {
            when {
                ch in '\u06F0'..'\u06F9' -> append('0' + (ch - '\u06F0'))
                ch in '\u0660'..'\u0669' -> append('0' + (ch - '\u0660'))
                ch.isWhitespace() || ch == '-' || ch == '(' || ch == ')' -> Unit
                else -> append(ch)
            }
        }
    }
    return when {
        cleaned.startsWith("+98") -> "0" + cleaned.drop(3)
        cleaned.startsWith("0098") -> "0" + cleaned.drop(4)
        cleaned.startsWith("98") && cleaned.length == 12 -> "0" + cleaned.drop(2)
        cleaned.startsWith("9") && cleaned.length == 10 -> "0$cleaned"
        else -> cleaned
    }
}
