/*
 * Checks JalaliDate's conversions between Jalali and Gregorian dates and its formatting of
 * instants. The zone-sensitive cases run under both Asia/Tehran (east of UTC) and America/New_York
 * (west of UTC). The JVM and ICU default zones are switched together and restored after each test,
 * so a date-only value that drifted by a day in either direction would fail.
 */
package com.obsania.app.util

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import android.icu.util.TimeZone as IcuZone
import java.util.TimeZone as JavaZone

@RunWith(AndroidJUnit4::class)
class JalaliDateTest {
    /**
     * Both defaults are captured when the test instance is built, before any test changes them,
     * and put back in restoreZone.
     */
    private val javaZone = JavaZone.getDefault()
    private val icuZone = IcuZone.getDefault()

    @After fun restoreZone() { JavaZone.setDefault(javaZone); IcuZone.setDefault(icuZone) }

    /** Runs [block] with the device in [zone], east and west of UTC. */
    private fun inZone(zone: String, block: () -> Unit) {
        // Both are set because java.util and android.icu each keep their own default zone.
        JavaZone.setDefault(JavaZone.getTimeZone(zone))
        IcuZone.setDefault(IcuZone.getTimeZone(zone))
        block()
    }

    @Test
    fun jalaliInputBecomesTheSameGregorianDayInAnyZone() = listOf("Asia/Tehran", "America/New_York").forEach { zone ->
        inZone(zone) {
            // Surrounding spaces are trimmed.
            assertEquals("1991-04-04", JalaliDate.toGregorianDateOnly(" 1370/01/15 "))
            assertEquals("1991-04-04", JalaliDate.toGregorianDateOnly("۱۳۷۰/۰۱/۱۵"))
            // Persian and Arabic-Indic digits read like ASCII ones, "-" and "." work as separators
            // like "/", and single-digit months and days are accepted.
            assertEquals("1991-04-04", JalaliDate.toGregorianDateOnly("١٣٧٠-١-١٥"))
            // 1370 is a Jalali leap year, so day 30 of the twelfth month exists and converts to
            // 1992-03-20.
            assertEquals("1992-03-20", JalaliDate.toGregorianDateOnly("1370.12.30"))
            // Input already in Gregorian year/month/day order comes back as an ISO date instead of
            // being rejected.
            assertEquals("1991-04-04", JalaliDate.toGregorianDateOnly("1991/04/04"))
        }
    }

    @Test
    fun invalidInputGivesNull() {
        // Null and blank input, month 13 or 0, day 32, too few or too many parts, and years
        // outside the accepted range (1199 as Jalali, 2200 as Gregorian) all give null. Each input
        // also serves as the assertion's failure message.
        listOf(null, " ", "abc", "1370/13/01", "1370/01/32", "1370/00/10", "1199/01/01", "1370/01", "1370/01/15/2", "2200-01-01")
            .forEach { assertNull(it, JalaliDate.toGregorianDateOnly(it)) }
    }

    @Test
    fun gregorianDayShowsAsJalaliInPersianDigitsInAnyZone() = listOf("Asia/Tehran", "America/New_York").forEach { zone ->
        inZone(zone) {
            assertEquals("۱۳۷۰/۰۱/۱۵", JalaliDate.gregorianDateOnlyToJalali("1991-04-04"))
            // Only the date part counts: 20:00Z is already the next day in Tehran, yet the
            // expected result stays 15 Farvardin.
            assertEquals("۱۳۷۰/۰۱/۱۵", JalaliDate.gregorianDateOnlyToJalali("1991-04-04T20:00:00Z"))
            assertEquals("1991-04-04", JalaliDate.toGregorianDateOnly(JalaliDate.gregorianDateOnlyToJalali("1991-04-04")))
            // null gives an empty string, and text that is not an ISO date comes back trimmed but
            // otherwise unchanged.
            assertEquals("", JalaliDate.gregorianDateOnlyToJalali(null))
            assertEquals("04/04/1991", JalaliDate.gregorianDateOnlyToJalali(" 04/04/1991 "))
        }
    }

    @Test
    fun instantsFormatAsJalaliAndTehranTime() = inZone("Asia/Tehran") {
        // 07:00Z plus Tehran's +03:30 gives 10:30. The offset and millisecond forms below name the
        // same minute.
        assertEquals("۱۴۰۳/۱۲/۲۵، ۱۰:۳۰", JalaliDate.formatDateTime("2025-03-15T07:00:00.000Z"))
        assertEquals("۱۴۰۳/۱۲/۲۵، ۱۰:۳۰", JalaliDate.formatDateTime("2025-03-15T10:30:00+03:30"))
        assertEquals("۱۴۰۳/۱۲/۲۵، ۱۰:۳۰", JalaliDate.formatDateTime("2025-03-15T10:30:00.250+03:30"))
        assertEquals("۲۵ اسفند ۱۴۰۳", JalaliDate.formatDateLong("2025-03-15"))
        // Unparseable input and null both format as a dash.
        assertEquals("—", JalaliDate.formatDate("garbage"))
        assertEquals("—", JalaliDate.formatDate(null))
    }
}
