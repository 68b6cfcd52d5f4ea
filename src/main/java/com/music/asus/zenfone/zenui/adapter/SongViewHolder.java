/*
 * Caches the views of one song row so SongListAdapter.getView can take them from the view tag
 * instead of looking them up on every bind.
 */
package com.music.asus.zenfone.zenui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SongViewHolder {
    final SongListAdapter adapter;
    TextView name;
    TextView artist;
    ImageView avatar;
    RelativeLayout option;
    TextView line;

    SongViewHolder(SongListAdapter adapter) {
        this.adapter = adapter;
    }
}
