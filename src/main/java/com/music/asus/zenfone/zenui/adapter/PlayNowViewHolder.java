/*
 * Holds the views of one play-queue row: the container, avatar image, title, artist, duration and
 * the animated indicator that PlayNowAdapter shows for the current song. The constructor resolves
 * each view once by id. The casts assume the layout uses exactly these view types.
 */
package com.music.asus.zenfone.zenui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.asus.zenphone.zenui.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PlayNowViewHolder extends RecyclerView.ViewHolder {
    final PlayNowAdapter adapter;
    public LinearLayout parent;
    public ImageView avatar;
    public TextView name;
    public TextView artist;
    public TextView duration;
    /**
     * Switched between VISIBLE and INVISIBLE, so the hidden indicator still keeps its space and
     * the row does not shift.
     */
    public AVLoadingIndicatorView animator;

    public PlayNowViewHolder(final PlayNowAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        parent = (LinearLayout) itemView.findViewById(R.id.lnl_item_song_play_now__parent);
        avatar = (ImageView) itemView.findViewById(R.id.imv_item_song_play_now__avatar);
        name = (TextView) itemView.findViewById(R.id.txv_item_song_play_now__name_song);
        artist = (TextView) itemView.findViewById(R.id.txv_item_song_play_now__artist_song);
        duration = (TextView) itemView.findViewById(R.id.txv_item_song_play_now__duration);
        animator = (AVLoadingIndicatorView) itemView.findViewById(R.id.avl_song_play_now__animator);
    }
}
