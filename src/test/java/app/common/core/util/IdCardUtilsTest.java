/*
 * Checks IdCardUtils.isValidIdCard on its check character and its length, and that a date part
 * naming no real day throws ParseException rather than returning false.
 */
package app.common.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.ParseException;

public class IdCardUtilsTest {
    @Test
    public void checkCharacterMustMatchTheWeightedSum() throws ParseException {
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
        // A lowercase x check character is accepted like the uppercase one.
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002x"));
        assertTrue(IdCardUtils.isValidIdCard("440304200002291236"));
        // Differs from the accepted number only in its last character, so the weighted sum no
        // longer matches.
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
        assertFalse(IdCardUtils.isValidIdCard("11010519491231002"));
        // An X anywhere but in the last position is refused.
        assertFalse(IdCardUtils.isValidIdCard("1101051949123100X2"));
    }

    @Test(expected = ParseException.class)
    public void birthDateThatIsNoDayIsRefused() throws ParseException {
        // Differs from a refused but well-formed number in one digit of the birth-date part; the
        // date parse fails before any check-character result is returned.
        IdCardUtils.isValidIdCard("110105194913310021");
    }
}
