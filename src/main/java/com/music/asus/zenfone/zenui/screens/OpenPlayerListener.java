/*
 * Opens PlayMusicActivity when the mini player bar is tapped. Unlike MenuActivity.openPlayer, it
 * starts the activity even while PlayMusicService runs; in that case it only skips resetting the
 * queue, so the playing queue and index are kept.
 */
package com.music.asus.zenfone.zenui.screens;

import android.content.Intent;
import android.view.View;

import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.data.SongPrefs;
import com.music.asus.zenfone.zenui.data.SongQuery;
import com.music.asus.zenfone.zenui.services.PlayMusicService;
import com.music.asus.zenfone.zenui.util.AppUtils;

class OpenPlayerListener implements View.OnClickListener {

    final MenuActivity activity;

    OpenPlayerListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no service running, the saved SongPrefs position and the full song list are placed
        // in PlayerState, which PlayMusicActivity.onCreate reads at once.
        if (!AppUtils.isServiceRunning(activity, PlayMusicService.class)) {
            int lastPosition = SongPrefs.getInstance().getPosition(activity);
            PlayerState.isPlaying = false;
            PlayerState.currentIndex = lastPosition;
            PlayerState.isFavourite = true;
            PlayerState.isPlaying = false;
            PlayerState.playlist = SongQuery.loadAllSongs(activity);
        }
        Intent intentMainlist = new Intent(activity, PlayMusicActivity.class);
        activity.startActivity(intentMainlist);
    }
}
