/*
 * Handles the playlist popup menu: its delete item puts the fragment in selection mode.
 */
package com.music.asus.zenfone.zenui.playlist;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.music.asus.zenphone.zenui.R;

class PlaylistMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final MyPlaylistFragment fragment;

    PlaylistMenuClickListener(MyPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_playlist:
                fragment.enterSelectionMode();
                break;
        }
        // Returns true for every item, matched or not, so each click counts as handled.
        return true;
    }
}
