/*
 * Stand-in for the helper that registers the app with its maker's push-notification
 * service. This is a stand-in written for this project: that service is not rebuilt,
 * and this class registers the app nowhere; it only logs the call.
 */
package com.music.asus.zenfone.zenui.servicess;

import android.content.Context;
import android.util.Log;

/** Push-notification registration stand-in; registers nowhere. */
public final class NotificationHelper {

    /** Log tag. */
    private static final String TAG = "NotificationHelper";

    private NotificationHelper() {
    }

    /**
     * Would register the app with the push-notification service; this stand-in only
     * logs one line and contacts nothing.
     *
     * @param context  the calling context
     * @param appKey   the app's key with the service
     * @param platform the platform name, e.g. "android"
     */
    public static void store(Context context, String appKey, String platform) {
        Log.i(TAG, "stand-in: not registering " + appKey + " (" + platform + ") anywhere");
    }
}
