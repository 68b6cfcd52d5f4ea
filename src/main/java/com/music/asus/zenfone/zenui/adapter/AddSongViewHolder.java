/*
 * Holds the views of one row in a RecyclerView list where songs are picked for a playlist: a check
 * box plus song and artist text. The constructor looks each view up by id once, so binding code
 * can set them directly through the public fields.
 */
package com.music.asus.zenfone.zenui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.music.asus.zenphone.zenui.R;

public class AddSongViewHolder extends RecyclerView.ViewHolder {
    final AddSongAdapter adapter;
    public CheckBox checkBox;
    public TextView songName;
    public TextView artistName;

    public AddSongViewHolder(final AddSongAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        songName = (TextView) itemView.findViewById(R.id.txv_item_add_song_playlist__name_song);
        artistName = (TextView) itemView.findViewById(R.id.txv_item_add_song_playlist__artist_song);
        checkBox = (CheckBox) itemView.findViewById(R.id.ckb_item_add_song_playlist);
    }
}
