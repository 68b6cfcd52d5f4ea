package com.music.asus.zenfone.zenui.adapter;

import android.view.View;

/**
 * Reports a song row click using the position captured at bind time.
 */
class NewlyAddedClickListener implements View.OnClickListener {
    final NewlyAddedAdapter adapter;
    final int position;

    NewlyAddedClickListener(NewlyAddedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onSongClick(position);
    }
}
