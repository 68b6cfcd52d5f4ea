package com.music.asus.zenfone.zenui.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives PlayerState.updateListAction, sent after every track change, so the now-playing list
 * marks the new song.
 */
class UpdateListReceiver extends BroadcastReceiver {

    final PlayMusicActivity activity;

    UpdateListReceiver(PlayMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshSongList();
    }
}
