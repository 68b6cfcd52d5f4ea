package com.music.asus.zenfone.zenui.screens;

import com.music.asus.zenfone.zenui.adapter.ItemClickListener;
import com.music.asus.zenfone.zenui.common.PlayerState;

/**
 * A tap on row N of the now-playing list plays song N of PlayerState.playlist: with isPlaying
 * false, the service's next start command plays the current index.
 */
class SongSelectListener implements ItemClickListener {

    final PlayMusicActivity activity;

    SongSelectListener(PlayMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        PlayerState.currentIndex = position;
        PlayerState.isPlaying = false;
        activity.startPlayService();
    }
}
