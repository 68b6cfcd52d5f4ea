/*
 * Shows a caller-supplied list of UserMark songs in a RecyclerView through AddSongAdapter. It
 * reuses the layout of the song-to-playlist dialog and replaces the title. The constructor builds
 * the views first and then attaches an adapter over an empty list, which setSongs replaces later.
 * Save reports, through RemoveSongsCallback, the items whose selection mark is false; cancel
 * reports an empty list. Both buttons then dismiss the dialog. setListener must be called before
 * any click.
 */
package com.music.asus.zenfone.zenui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.music.asus.zenfone.zenui.adapter.AddSongAdapter;
import com.music.asus.zenfone.zenui.model.UserMark;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;

public class RemoveSongDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RemoveSongsCallback listener;
    private ArrayList<UserMark> songs;
    private AddSongAdapter adapter;
    private TextView titleView;
    private TextView cancelView;
    private TextView saveView;
    private RecyclerView recyclerView;

    public RemoveSongDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_song_to_playlist);
        initViews();
        // setupAdapter must run after initViews, because it attaches the adapter to the
        // recyclerView found there.
        setupAdapter();
    }

    private void setupAdapter() {
        songs = new ArrayList<>();
        adapter = new AddSongAdapter(context);
        adapter.setSongs(songs);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.txv_dialog_song_to_playlist__tittle);
        cancelView = (TextView) findViewById(R.id.txv_dialog_song_to_playlist__cancel);
        saveView = (TextView) findViewById(R.id.txv_dialog_song_to_playlist__save);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_dialog_song_to_playlist);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The shared layout is reused, so the title is replaced in code.
        titleView.setText("Remove song from playlist");
        saveView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

    }


    public void setListener(RemoveSongsCallback listener) {
        this.listener = listener;
    }

    /**
     * The field holds the caller's list reference, and the same adapter instance is given the list
     * and attached again.
     */
    public void setSongs(ArrayList<UserMark> songs) {
        this.songs = songs;
        adapter.setSongs(this.songs);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // A new list is built on each click; on cancel it stays empty.
        ArrayList<UserMark> arrayList = new ArrayList<>();
        switch (view.getId()) {
            case R.id.txv_dialog_song_to_playlist__cancel:
                listener.onSongsRemoved(arrayList);
                break;
            case R.id.txv_dialog_song_to_playlist__save:
                for (int i = 0; i < adapter.getSongs().size(); i++) {
                    // This is the opposite of SongToPlaylistDialog: the result holds the items
                    // whose selection mark is false.
                    if (!adapter.getSongs().get(i).getSelected()) {
                        arrayList.add(adapter.getSongs().get(i));
                    }
                }
                // If every item is marked, save also passes an empty list, the same as cancel.
                listener.onSongsRemoved(arrayList);
                break;
        }
        // Runs after the callback for both buttons.
        dismiss();
    }
}
