/*
 * Calls AppUtils' static helpers with fixed inputs; no Robolectric runner or app state is needed.
 */
package com.music.asus.zenfone.zenui;

import static org.junit.Assert.assertEquals;

import com.music.asus.zenfone.zenui.util.AppUtils;

import org.junit.Test;

/** The time and percentage arithmetic behind the player's seek bar and every total time. */
public class AppUtilsTest {

    @Test
    public void formatDurationPadsOnlySecondsAndShowsHoursWhenThereAreAny() {
        assertEquals("0:05", AppUtils.formatDuration(5000));
        assertEquals("1:05", AppUtils.formatDuration(65000));
        // 3725000 ms is 1 h 2 min 5 s: the minutes stay unpadded beside the hour, and only the
        // seconds get two digits.
        assertEquals("1:2:05", AppUtils.formatDuration(3725000));
    }

    @Test
    public void percentOfAndScaleByPercentWorkInWholeSeconds() {
        assertEquals(49, AppUtils.percentOf(90500, 181999));
        assertEquals(100, AppUtils.percentOf(181999, 181999));
        // 12345 ms drops to 12 whole seconds, half of that is 6 s, so the result is 6000 ms.
        assertEquals(6000, AppUtils.scaleByPercent(50, 12345));
        assertEquals(0, AppUtils.scaleByPercent(0, 12345));
    }
}
