package com.music.asus.zenfone.zenui.adapter;

import android.widget.CompoundButton;

/**
 * Writes a row's check box state into the selection mark of the song captured at bind time.
 */
class SongCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddSongAdapter adapter;
    final int position;

    SongCheckListener(AddSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.songs.get(position).setSelected(isChecked);
    }
}
