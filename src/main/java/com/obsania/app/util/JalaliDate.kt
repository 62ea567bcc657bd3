package com.obsania.app.util

import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone
import android.icu.util.ULocale

import java.util.Date
import java.util.Locale

/**
 * Single place for Jalali (Shamsi) date formatting. Date-time values are
 * formatted in Asia/Tehran time and Jalali output uses the fa-IR locale.
 *
 * Implementation note: we use android.icu.text.SimpleDateFormat with the
 * "persian" calendar. It operates on java.util.Date.
 */
internal object JalaliDate {
    /**
     * The "ca-persian" extension selects the Persian calendar for every formatter built with this
     * locale.
     */
    private val persianLocale: ULocale = ULocale.forLanguageTag("fa-IR-u-ca-persian")

    private val parseIso: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            isLenient = true
        }
    }

    private val parseIsoOffset: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).apply { isLenient = true }
    }

    private val parseDateOnly: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            isLenient = false
        }
    }

    /** "۱۴۰۵/۰۲/۱۰" */
    fun formatDate(iso: String?): String = parseInstant(iso)?.let {
        SimpleDateFormat("yyyy/MM/dd", persianLocale).apply {
            timeZone = TimeZone.getTimeZone("Asia/Tehran")
        }.format(it)
    } ?: "—"

    /** "۱۰ اردیبهشت ۱۴۰۵" style long form. */
    fun formatDateLong(iso: String?): String = parseInstant(iso)?.let {
        SimpleDateFormat("d MMMM yyyy", persianLocale).apply {
            timeZone = TimeZone.getTimeZone("Asia/Tehran")
        }.format(it)
    } ?: "—"

    /** "۱۴۰۵/۰۲/۱۰، ۱۴:۳۰" in Tehran time. */
    fun formatDateTime(iso: String?): String = parseInstant(iso)?.let {
        SimpleDateFormat("yyyy/MM/dd، HH:mm", persianLocale).apply {
            timeZone = TimeZone.getTimeZone("Asia/Tehran")
        }.format(it)
    } ?: "—"

    /**
     * Display-only: converts an API `birthDate` Gregorian calendar date (e.g. `2002-01-01`)
     * to Jalali `yyyy/MM/dd`. Returns the trimmed input unchanged if it cannot be parsed as a
     * date-only value. The date-only value is parsed as a UTC calendar day.
     */
    fun gregorianDateOnlyToJalali(iso: String?): String {
        // Blank input gives an empty string rather than "—".
        if (iso.isNullOrBlank()) return ""
        val s = iso.trim().take(10)
        val d: Date = runCatching { parseDateOnly.parse(s) }.getOrNull()
            ?: return s
        return SimpleDateFormat("yyyy/MM/dd", persianLocale).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(d)
    }

    /**
     * Editor: normalize user input (Persian/Arabic digits, `.` as separator) and return an ISO
     * `yyyy-MM-dd` **Gregorian** string for PATCH, or null if unparseable.
     * Accepts both Jalali and (already) Gregorian calendar `yyyy-mm-dd` / `yyyy/mm/dd` in 1900–2100 Gregorian.
     */
    fun toGregorianDateOnly(input: String?): String? {
        if (input.isNullOrBlank()) return null
        // '-' and '.' become '/' so a single split handles every accepted separator.
        val slashed = toLatinDigits(input.trim()).replace('-', '/').replace('.', '/')
        val normalized = slashed.replace('/', '-')
        // A yyyy-mm-dd value with a year from 1900 to 2100 is taken as Gregorian and returned
        // unchanged when it is a real date, else null. Any other value falls through to Jalali parsing.
        if (normalized.matches(Regex("^\\d{4}-\\d{2}-\\d{2}$"))) {
            val gregorianYear = normalized.take(4).toIntOrNull() ?: return null
            if (gregorianYear in 1900..2100) return normalized.takeIf { runCatching { parseDateOnly.parse(it) }.isSuccess }
        }
        val parts = slashed.split('/')
        if (parts.size != 3) return null
        val y = parts[0].toIntOrNull() ?: return null
        val m = parts[1].toIntOrNull() ?: return null
        val d = parts[2].toIntOrNull() ?: return null
        // Only Jalali years from 1200 to 1500 are accepted. Month and day are padded, so
        // "1380/1/5" is parsed as "1380/01/05".
        if (y !in 1200..1500 || m !in 1..12 || d !in 1..31) return null
        return runCatching {
            // Strict, so a day past the month's end (31 in a 30-day month) is refused, not rolled over.
            val parsed = SimpleDateFormat("yyyy/MM/dd", persianLocale).apply { timeZone = TimeZone.getTimeZone("UTC"); isLenient = false }.parse(
                "$y/${m.toString().padStart(2, '0')}/${d.toString().padStart(2, '0')}",
            ) ?: return@runCatching null
            SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(parsed)
        }.getOrNull()
    }

    private fun parseInstant(iso: String?): Date? {
        if (iso.isNullOrBlank()) return null
        val s = iso.trim()
        // Offset form is tried first, with any fractional seconds dropped. A value without an
        // offset has its first 19 characters read as UTC, and date-only is the last resort.
        return runCatching { parseIsoOffset.parse(s.replace(Regex("\\.\\d+"), "")) }.getOrElse {
            runCatching { parseIso.parse(s.take(19)) }.getOrNull()
                ?: runCatching { parseDateOnly.parse(s.take(10)) }.getOrNull()
        }
    }

    private fun toLatinDigits(s: String): String = buildString(s.length) {
        for (ch in s) {
            val code = ch.code
            append(
                when {
                    code in 0x06F0..0x06F9 -> (code - 0x06F0 + '0'.code).toChar()
                    code in 0x0660..0x0669 -> (code - 0x0660 + '0'.code).toChar()
                    else -> ch
                },
            )
        }
    }
}
