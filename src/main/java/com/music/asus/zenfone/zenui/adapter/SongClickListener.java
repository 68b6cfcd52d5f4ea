package com.music.asus.zenfone.zenui.adapter;

/**
 * Callback for a tapped song row. It receives the adapter position bound to that row.
 */
public interface SongClickListener {
    void onSongClick(int position);
}
