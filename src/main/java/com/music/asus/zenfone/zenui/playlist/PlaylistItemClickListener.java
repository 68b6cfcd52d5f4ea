/*
 * Routes playlist row events to MyPlaylistFragment: a click records the playlist's name and
 * notifies the fragment's listener, and a long click deletes that playlist at once.
 */
package com.music.asus.zenfone.zenui.playlist;

import com.music.asus.zenfone.zenui.adapter.PlaylistAdapterListener;

class PlaylistItemClickListener implements PlaylistAdapterListener {
    final MyPlaylistFragment fragment;

    PlaylistItemClickListener(MyPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaylistClick(int position) {
        MyPlaylistFragment.currentPlaylistName = fragment.playlists.get(position).getName();
        // Throws if the fragment's listener was never set.
        fragment.listener.onSelectionChanged(true);
    }

    @Override
    public void onPlaylistLongClick(int position) {
        fragment.removePlaylist(position);
    }
}
