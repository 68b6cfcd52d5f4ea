/*
 * Looks up the row's three views once per holder, so NewlyAddedAdapter's bindHolder can set the
 * click listener on parent and the texts on name and artist without searching the view tree on
 * each bind.
 */
package com.music.asus.zenfone.zenui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.asus.zenphone.zenui.R;

/**
 * Caches the views of one song row of NewlyAddedAdapter.
 */
public class NewlyAddedViewHolder extends RecyclerView.ViewHolder {
    final NewlyAddedAdapter adapter;
    public LinearLayout parent;
    public TextView name;
    public TextView artist;

    public NewlyAddedViewHolder(final NewlyAddedAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each cast assumes item_newly_added gives this id that widget type; a different type
        // throws ClassCastException when the holder is made.
        parent = (LinearLayout) itemView.findViewById(R.id.lnl_item_newly_added__parent);
        name = (TextView) itemView.findViewById(R.id.txv_item_newly_added__name_song);
        artist = (TextView) itemView.findViewById(R.id.txv_item_newly_added__artist_song);
    }
}
