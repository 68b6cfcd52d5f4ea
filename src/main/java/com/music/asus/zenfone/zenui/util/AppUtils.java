package com.music.asus.zenfone.zenui.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * A utils class defined some implementation in app.
 */
public class AppUtils {
    /**
     * Scale at a specified percentage unit, truncated to whole thousands.
     * @param percent current percent.
     * @param total current total.
     * @return scaled value.
     */
    public static int scaleByPercent(int percent, int total) {
        // total is truncated to whole thousands before scaling: total 12345 at 50% gives 12 * 0.5
        // = 6, so 6000.
        return (int) (total / 1000 * (percent / 100.0)) * 1000;
    }

    /**
     * Retrieves the percentage value for first input compared to second input.
     *
     * @param current param need to retrieve.
     * @param total   param is used to base percentage value upon.
     * @return the percentage value.
     */
    public static int percentOf(long current, long total) {
        // Both values are truncated to whole thousands first: 90500 of 181999 gives 90 / 181 * 100
        // = 49.7, returned as 49. A total under 1000 makes the divisor zero, which yields
        // Integer.MAX_VALUE, or 0 when current is also under 1000.
        double percent = ((double) ((int) (current / 1000)) / ((int) (total / 1000))) * 100;
        return (int) percent;
    }

    /**
     * Converts duration to human readable value.
     * Here is examples:
     * <p/>
     * 3600000 -> 1:0:00
     * 60000 -> 1:00
     * 30000 -> 0:30
     *
     * @param duration amount of milliseconds
     * @return human readable value.
     */
    public static String formatDuration(long duration) {
        // Example: 3725000 ms gives hour 1, then 125000 ms left, so minute 2 and second 5, giving
        // "1:2:05". Only seconds are zero-padded.
        int hour = (int) (duration / (60 * 60 * 1000));
        int millisecond = (int) (duration % (60 * 60 * 1000));
        int minute = millisecond / (60 * 1000);

        int second = (millisecond %(60*1000)) / 1000;
        return (hour>0? hour+":" :"" )+minute + ":" + (second < 10 ? "0" + second : "" + second);
    }


    /**
     * Matches on the fully qualified class name of each running service.
     */
    public static boolean isServiceRunning(Context mContext, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
