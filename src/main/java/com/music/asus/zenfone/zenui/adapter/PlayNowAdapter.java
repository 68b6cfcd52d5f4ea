/*
 * Feeds a RecyclerView with the songs of the current play queue, one item_song_play_now row per
 * MediaItem. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createHolder and bindHolder. Binding fills the row's text and attaches a PlayNowClickListener
 * that forwards taps to the ItemClickListener. It also shows the animated indicator on the row
 * whose song matches PlayerState's current entry. setSongs only swaps the list reference and does
 * not call any notify method.
 */
package com.music.asus.zenfone.zenui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.util.AppUtils;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;

public class PlayNowAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Package-visible so PlayNowClickListener can read the clicked item. It starts empty, so
     * getItemCount returns 0 before setSongs is called.
     */
    ArrayList<MediaItem> songs;
    /**
     * Read by PlayNowClickListener on every tap, so setListener must be called before any row can
     * be tapped, or the click dereferences null.
     */
    ItemClickListener listener;

    public PlayNowAdapter(Context context) {
        this.context = context;
        songs = new ArrayList<>();
    }

    public PlayNowViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_play_now, parent, false);
        return new PlayNowViewHolder(this, view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void bindHolder(PlayNowViewHolder holder, final int position) {
        // A new listener is made on each bind and captures this position, so a recycled row
        // reports the position it was last bound to.
        holder.parent.setOnClickListener(new PlayNowClickListener(this, position));
        holder.name.setText(songs.get(position).getTitle());
        holder.artist.setText(songs.get(position).getArtist());
        holder.duration.setText(AppUtils.formatDuration(songs.get(position).getDuration()));
        // Marks the row whose getSongId text matches the current PlayerState entry, ignoring
        // case. PlayerState.playlist must have an entry at currentIndex, or get throws.
        if (songs.get(position).getSongId().toString().equalsIgnoreCase(PlayerState.playlist.get(PlayerState.currentIndex).getSongId().toString())) {
            holder.animator.setVisibility(View.VISIBLE);
        } else {
            holder.animator.setVisibility(View.INVISIBLE);
        }
        // Selecting the text views lets them scroll long text when the layout uses marquee
        // ellipsizing.
        holder.name.setSelected(true);
        holder.artist.setSelected(true);
    }

    public void setSongs(ArrayList<MediaItem> songs) {
        this.songs = songs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PlayNowViewHolder instances.
        bindHolder((PlayNowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
