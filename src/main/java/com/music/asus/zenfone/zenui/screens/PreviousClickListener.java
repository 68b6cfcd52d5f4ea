/*
 * The mini player's previous button: openPlayer restores the queue and opens the player if the
 * service isn't running, then the previous action is broadcast.
 */
package com.music.asus.zenfone.zenui.screens;

import android.view.View;

import com.music.asus.zenfone.zenui.common.PlayerState;

class PreviousClickListener implements View.OnClickListener {

    final MenuActivity activity;

    PreviousClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPlayer();
        PlayerState.sendBroadcast(activity, PlayerState.previousAction);
    }
}
