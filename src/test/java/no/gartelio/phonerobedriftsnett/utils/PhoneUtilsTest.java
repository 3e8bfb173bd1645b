/*
 * Checks PhoneUtils on Norwegian numbers. A mobile number such as 41234567 is grouped 3-2-3, a
 * landline such as 22100101 is grouped 2-2-2-2, a +47 prefix is kept in front of the grouping, and
 * a short number such as 2001 stays as it is. The mobile and valid checks accept spaces but not
 * letters.
 */
package no.gartelio.phonerobedriftsnett.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Norwegian number formatting and the mobile and valid-number checks. */
public class PhoneUtilsTest {

    @Test
    public void numbersAreGroupedAndChecked() {
        assertEquals("412 34 567", PhoneUtils.formatPhoneNumber("41234567"));
        assertEquals("22 10 01 01", PhoneUtils.formatPhoneNumber("22100101"));
        assertEquals("+47 912 34 567", PhoneUtils.formatPhoneNumber("+4791234567"));
        assertEquals("2001", PhoneUtils.formatPhoneNumber("2001"));

        assertTrue(PhoneUtils.isMobileNumber("+47 412 34 567"));
        assertFalse(PhoneUtils.isMobileNumber("22 10 01 01"));

        assertTrue(PhoneUtils.isValidPhoneNumber("+47 22 10 01 01"));
        assertFalse(PhoneUtils.isValidPhoneNumber("22ab"));
    }
}
