/*
 * Called by MyPlaylistFragment when a playlist is selected: on true it opens
 * PlaylistDetailFragment through the back-stack replace, so Back returns to the list, and false
 * does nothing. A null argument throws NullPointerException when it is unboxed.
 */
package com.music.asus.zenfone.zenui.screens;

import com.music.asus.zenfone.zenui.playlist.PlaylistDetailFragment;
import com.music.asus.zenfone.zenui.playlist.SelectionChangeListener;

class PlaylistCallback implements SelectionChangeListener {

    final MenuActivity activity;

    PlaylistCallback(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(Boolean selected) {
        if (selected) {
            PlaylistDetailFragment detailFragment = new PlaylistDetailFragment();
            activity.replaceFragmentWithBackStack(detailFragment);
            detailFragment.setBackListener(new PopBackStackCallback(this));
        }
    }
}
