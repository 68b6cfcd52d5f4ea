package com.music.asus.zenfone.zenui.adapter;

import android.view.View;

/**
 * Reports a tap or a long press on a playlist row, using the position captured at bind time.
 */
class PlaylistClickListener implements View.OnClickListener, View.OnLongClickListener {
    final PlaylistAdapter adapter;
    final int position;

    PlaylistClickListener(PlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onPlaylistClick(position);
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.listener.onPlaylistLongClick(position);
        return true;
    }
}
