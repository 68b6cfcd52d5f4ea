package com.music.asus.zenfone.zenui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;

/**
 * Shows a list of songs by name and artist. The list starts empty until setSongs supplies one.
 */
public class NewlyAddedAdapter extends RecyclerView.Adapter {
    private Context context;
    ArrayList<MediaItem> songs;
    SongClickListener listener;

    public NewlyAddedAdapter(Context context) {
        this.context = context;
        songs = new ArrayList<>();
    }

    public NewlyAddedViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newly_added, parent, false);
        return new NewlyAddedViewHolder(this, view);
    }

    public void setListener(SongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each bind creates a listener that captures this position.
     */
    public void bindHolder(NewlyAddedViewHolder holder, final int position) {
        holder.parent.setOnClickListener(new NewlyAddedClickListener(this, position));
        holder.name.setText(songs.get(position).getTitle());
        holder.artist.setText(songs.get(position).getArtist());
    }

    /**
     * Keeps the caller's list by reference and does not notify the adapter.
     */
    public void setSongs(ArrayList<MediaItem> songs) {
        this.songs = songs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewlyAddedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
