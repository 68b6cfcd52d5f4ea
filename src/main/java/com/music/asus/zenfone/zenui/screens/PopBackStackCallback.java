package com.music.asus.zenfone.zenui.screens;

import com.music.asus.zenfone.zenui.playlist.BackListener;

/**
 * The back row of the playlist detail pops the menu screen's back stack, back to the playlists.
 */
class PopBackStackCallback implements BackListener {

    final PlaylistCallback callback;

    PopBackStackCallback(PlaylistCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBack(Boolean isBack) {
        if (isBack) {
            callback.activity.getSupportFragmentManager().popBackStack();
        }
    }
}
