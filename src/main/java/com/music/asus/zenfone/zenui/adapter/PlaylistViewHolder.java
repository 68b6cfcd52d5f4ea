/*
 * Finds the row's four views once per holder; PlaylistAdapter's bindHolder then sets one listener
 * for tap and long press on parent, fills name and count, and shows or hides delete.
 */
package com.music.asus.zenfone.zenui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.asus.zenphone.zenui.R;

/**
 * Caches the views of one playlist row.
 */
public class PlaylistViewHolder extends RecyclerView.ViewHolder {
    final PlaylistAdapter adapter;
    public LinearLayout parent;
    public TextView name;
    public TextView count;
    public ImageView delete;

    public PlaylistViewHolder(final PlaylistAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        parent = (LinearLayout) itemView.findViewById(R.id.lnl_item_playlist__parent);
        name = (TextView) itemView.findViewById(R.id.txv_item_playlist__name);
        count = (TextView) itemView.findViewById(R.id.txv_item_playlist__count_song);
        // Every bind sets delete's visibility from the item's delete flag, so a recycled row never
        // keeps the marker of the playlist it showed before.
        delete = (ImageView) itemView.findViewById(R.id.imv_item_playlist__delete);
    }
}
