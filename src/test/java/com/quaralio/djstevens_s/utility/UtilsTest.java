/*
 * Pins down the time conversions and email check in Utils. Both mm:ss and hh:mm:ss parse to
 * milliseconds, formatting always gives hh:mm:ss, and malformed times give 0 instead of throwing.
 */
package com.quaralio.djstevens_s.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Utils utils = Utils.getInstance();

    @Test
    public void songTimesBecomeMillisecondsAndBack() {
        // 3 min 45 s is 225 s, or 225 000 ms; 1 h 2 min 10 s is 3 730 s.
        assertEquals(225_000, utils.strToMilli("03:45"));
        assertEquals(3_730_000, utils.strToMilli("01:02:10"));
        assertEquals("01:02:10", utils.milliToString(3_730_000));
        // Formatting truncates to whole seconds, so 225 999 ms shows as 00:03:45, not 00:03:46.
        assertEquals("00:03:45", utils.milliToString(225_999));
    }

    @Test
    public void badSongTimesGiveZero() {
        assertEquals(0, utils.strToMilli(null));
        assertEquals(0, utils.strToMilli(""));
        assertEquals(0, utils.strToMilli("soon"));
        // A lone number, four fields or a negative field are all rejected and give 0.
        assertEquals(0, utils.strToMilli("45"));
        assertEquals(0, utils.strToMilli("1:02:03:04"));
        assertEquals(0, utils.strToMilli("03:-5"));
    }

    @Test
    public void emailRule() {
        assertTrue(utils.isValidEmail("ana@example.com"));
        assertFalse(utils.isValidEmail(""));
        assertFalse(utils.isValidEmail("ana@"));
        assertFalse(utils.isValidEmail("ana example.com"));
    }
}
