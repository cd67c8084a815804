/*
 * Checks validateIdCard, which returns an empty string for a valid ID number and otherwise a
 * message saying what is wrong: the check digit, the digits or the date. Valid cases cover an
 * upper- or lower-case X check digit, a leap day and the 15-digit form.
 */
package app.activation.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardUtilsTest {
    @Test
    public void acceptsValidNumbersWithTheirCheckDigit() {
        assertEquals("", IdCardUtils.validateIdCard("11010519491231002X"));
        assertEquals("", IdCardUtils.validateIdCard("11010519491231002x"));
        // 29 February 2000 is accepted because 2000 is a leap year.
        assertEquals("", IdCardUtils.validateIdCard("110105200002291235"));
        // A 15-digit number passes without any check digit.
        assertEquals("", IdCardUtils.validateIdCard("110105491231002"));
    }

    @Test
    public void refusesWrongCheckDigitFormatAndDate() {
        assertTrue(IdCardUtils.validateIdCard("110105200002291234").contains("check digit"));
        // 17 characters, a letter among the leading digits, and null are each refused with the
        // "digits" message.
        assertTrue(IdCardUtils.validateIdCard("11010519491231002").contains("digits"));
        assertTrue(IdCardUtils.validateIdCard("1101051949123100AX").contains("digits"));
        assertTrue(IdCardUtils.validateIdCard(null).contains("digits"));
        // 2001 has no 29 February; month 13; a birth date in the future
        assertTrue(IdCardUtils.validateIdCard("110105200102291230").contains("date"));
        assertTrue(IdCardUtils.validateIdCard("110105194913310020").contains("date"));
        assertTrue(IdCardUtils.validateIdCard("110105299901010020").contains("date"));
    }
}
