/*
 * Tests InputFilterMinMax by typing text at the end of a field's current content and checking the
 * result: null means the filter keeps what was typed, and an empty string means it drops it.
 */
package com.braritec.pos.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The percentage field of a discount refuses what would take it past its bounds. */
@RunWith(RobolectricTestRunner.class)
public class InputFilterMinMaxTest {

    private static CharSequence type(InputFilterMinMax filter, String current, String typed) {
        // Both ends of the replaced range are current.length(), so the resulting text is current +
        // typed.
        return filter.filter(typed, 0, typed.length(), new SpannedString(current), current.length(), current.length());
    }

    @Test
    public void keepsDigitsWithinRangeAndDropsTheRest() {
        InputFilterMinMax percent = new InputFilterMinMax("1", "100");
        assertNull(type(percent, "1", "5"));
        assertNull(type(percent, "10", "0"));
        // "10" plus "1" gives 101, which is over 100.
        assertEquals("", type(percent, "10", "1"));
        assertEquals("", type(percent, "", "-"));
    }

    @Test
    public void acceptsBoundsGivenInEitherOrder() {
        InputFilterMinMax reversed = new InputFilterMinMax(10, 1);
        assertNull(type(reversed, "", "7"));
        // "1" plus "1" gives 11, which is over the larger bound of 10.
        assertEquals("", type(reversed, "1", "1"));
    }
}
