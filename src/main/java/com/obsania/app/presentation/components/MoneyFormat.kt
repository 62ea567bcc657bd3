/*
 * Converts rial amounts into tomans by dividing by RIALS_PER_TOMAN and formats them with fa-IR
 * digit grouping; every fmtIrr variant delegates to fmtToman, so each display path divides by ten.
 */
package com.obsania.app.presentation.components

import java.text.NumberFormat
import java.util.Locale

/**
 * در UI همه مبلغ‌ها باید تومان (ریال÷۱۰) باشند.
 */
const val CURRENCY_LABEL = "تومان"

const val RIALS_PER_TOMAN = 10L

fun irrToToman(value: Double): Long = (value / RIALS_PER_TOMAN).toLong()

/**
 * Unparsable text becomes 0, and the double is truncated to Long before dividing, so "1234.9"
 * gives 1234 / 10 = 123.
 */
fun irrToToman(value: String): Long = (value.toDoubleOrNull() ?: 0.0).toLong() / RIALS_PER_TOMAN

fun fmtToman(value: Double): String =
    NumberFormat.getNumberInstance(Locale("fa", "IR")).format(irrToToman(value))

fun fmtToman(value: String): String =
    NumberFormat.getNumberInstance(Locale("fa", "IR")).format(irrToToman(value))

fun fmtToman(value: Long): String =
    NumberFormat.getNumberInstance(Locale("fa", "IR")).format(value / RIALS_PER_TOMAN)

fun fmtIrr(value: Double): String = fmtToman(value)

fun fmtIrr(value: String): String = fmtToman(value)

/** Extension form of [fmtIrr] for amounts held as text. */
@JvmName("fmtIrrOf")
fun String.fmtIrr(): String = fmtToman(this)
