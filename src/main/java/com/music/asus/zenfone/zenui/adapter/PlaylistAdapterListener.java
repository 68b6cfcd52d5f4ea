package com.music.asus.zenfone.zenui.adapter;

/**
 * Callbacks for a playlist row: a tap opens it, a long press deletes it.
 */
public interface PlaylistAdapterListener {
    void onPlaylistClick(int position);

    void onPlaylistLongClick(int position);
}
