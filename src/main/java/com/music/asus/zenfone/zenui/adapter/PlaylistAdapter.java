package com.music.asus.zenfone.zenui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.music.asus.zenfone.zenui.model.Session;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;

/**
 * Shows the saved playlists with their song counts. While an item's delete flag is set (delete
 * mode), its row shows the delete marker.
 */
public class PlaylistAdapter extends RecyclerView.Adapter {
    private Context context;
    ArrayList<Session> items;
    PlaylistAdapterListener listener;

    public PlaylistAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public PlaylistViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
        return new PlaylistViewHolder(this, view);
    }

    public void setListener(PlaylistAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Each bind creates a listener that captures this position, for both the tap and the long
     * press.
     */
    public void bindHolder(PlaylistViewHolder holder, final int position) {
        PlaylistClickListener clickListener = new PlaylistClickListener(this, position);
        holder.parent.setOnClickListener(clickListener);
        holder.parent.setOnLongClickListener(clickListener);
        holder.name.setText(items.get(position).getName());
        holder.count.setText(items.get(position).getSongCount() + " song");
        holder.delete.setVisibility(items.get(position).isDeleteShown() ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the caller's list by reference and does not notify the adapter.
     */
    public void setItems(ArrayList<Session> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PlaylistViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
