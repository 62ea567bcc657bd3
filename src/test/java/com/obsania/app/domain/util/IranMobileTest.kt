/*
 * Checks normalizeIranMobile on mobile numbers written with a country code, separators or Persian
 * and Arabic-Indic digits, and on input that is too short to count as a mobile number.
 */
package com.obsania.app.domain.util

import org.junit.Assert.assertEquals
import org.junit.Test

class IranMobileTest {
    @Test
    fun bringsEveryUsualFormToTheLocalForm() {
        listOf(
            "09121234567", "+98 912 123 4567", "0098-912-123-4567", "989121234567", "9121234567",
            "۰۹۱۲۱۲۳۴۵۶۷", "+۹۸۹۱۲۱۲۳۴۵۶۷", "٠٩١٢١٢٣٤٥٦٧", "(0912) 123-4567",
        ).forEach { assertEquals(it, "09121234567", normalizeIranMobile(it)) }
    }

    @Test
    fun leavesOtherInputCleanedButUnprefixed() {
        // The bare 98 and 9 prefixes count only at the full length of a mobile number.
        assertEquals("98912123", normalizeIranMobile("98 912 123"))
        // Nine digits starting with 9 are too short for the bare-9 form, so the number is only
        // stripped of separators.
        assertEquals("912123456", normalizeIranMobile("912-123-456"))
        // A landline keeps its leading 0. The Persian digits become ASCII digits and the spaces
        // are dropped.
        assertEquals("02112345678", normalizeIranMobile("021 ۱۲۳۴ 5678"))
    }
}
