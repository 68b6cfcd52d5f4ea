/*
 * The mini player's play/pause button: openPlayer restores the queue and opens the player if the
 * service isn't running, then the play action is broadcast.
 */
package com.music.asus.zenfone.zenui.screens;

import android.view.View;

import com.music.asus.zenfone.zenui.common.PlayerState;

class PlayPauseClickListener implements View.OnClickListener {

    final MenuActivity activity;

    PlayPauseClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPlayer();
        PlayerState.sendBroadcast(activity, PlayerState.playAction);
    }
}
