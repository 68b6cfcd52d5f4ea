/*
 * The mini player's next button: openPlayer restores the queue and opens the player if the service
 * isn't running, then the next action is broadcast.
 */
package com.music.asus.zenfone.zenui.screens;

import android.view.View;

import com.music.asus.zenfone.zenui.common.PlayerState;

class NextClickListener implements View.OnClickListener {

    final MenuActivity activity;

    NextClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPlayer();
        PlayerState.sendBroadcast(activity, PlayerState.nextAction);
    }
}
