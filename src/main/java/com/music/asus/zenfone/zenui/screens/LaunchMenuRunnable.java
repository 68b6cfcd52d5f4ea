/*
 * Run by the splash to move on: starts MenuActivity, then finishes the splash so Back from the
 * menu does not return to it.
 */
package com.music.asus.zenfone.zenui.screens;

import android.content.Intent;

/**
 * Opens the menu screen and closes the splash.
 */
class LaunchMenuRunnable implements Runnable {

    final SplashActivity activity;

    LaunchMenuRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MenuActivity.class));
        activity.finish();
    }
}
