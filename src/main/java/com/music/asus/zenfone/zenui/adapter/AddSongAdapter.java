package com.music.asus.zenfone.zenui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.music.asus.zenfone.zenui.model.UserMark;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;

/**
 * Lists songs with a check box each. The box shows an item's selection mark and writes a change
 * back into it.
 */
public class AddSongAdapter extends RecyclerView.Adapter {
    private Context context;
    ArrayList<UserMark> songs;

    public AddSongAdapter(Context context) {
        this.context = context;
        songs = new ArrayList<>();
    }

    public AddSongViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_song_playlist, parent, false);
        return new AddSongViewHolder(this, view);
    }

    /**
     * The old listener is removed before the box is set, so a recycled row does not write this
     * row's state into the song it showed before.
     */
    public void bindHolder(AddSongViewHolder holder, final int position) {
        holder.songName.setText(songs.get(position).getTitle());
        holder.artistName.setText(songs.get(position).getArtist());
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(songs.get(position).getSelected());
        holder.checkBox.setOnCheckedChangeListener(new SongCheckListener(this, position));
    }

    /**
     * Keeps the caller's list by reference and does not notify the adapter.
     */
    public void setSongs(ArrayList<UserMark> songs) {
        this.songs = songs;
    }

    public ArrayList<UserMark> getSongs() {
        return songs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AddSongViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
