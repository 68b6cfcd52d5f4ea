/*
 * Caches the TextView of one sticky section header so SongListAdapter can reuse it through the
 * view tag.
 */
package com.music.asus.zenfone.zenui.adapter;

import android.widget.TextView;

class HeaderViewHolder {
    final SongListAdapter adapter;
    TextView header;

    HeaderViewHolder(SongListAdapter adapter) {
        this.adapter = adapter;
    }
}
