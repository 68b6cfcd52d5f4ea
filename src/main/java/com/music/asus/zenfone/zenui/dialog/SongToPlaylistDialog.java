/*
 * The constructor must run initViews before loadSongs, because loadSongs attaches its adapter to
 * the recyclerView found in initViews. loadSongs calls SongQuery.loadAllSongs on whatever thread
 * builds the dialog, which also resets and refills SongQuery's static totalDuration. The rows are
 * copied into UserMark objects held in the songs field and given to an AddSongAdapter. onClick
 * reads the selection marks through the adapter's list.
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
import com.music.asus.zenfone.zenui.data.SongQuery;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.model.UserMark;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;

/**
 * Lists every music track as a UserMark. Save passes back the ones checked in the adapter;
 * cancel passes back an empty list.
 */
public class SongToPlaylistDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private AddSongsCallback listener;
    private ArrayList<UserMark> songs;
    private AddSongAdapter adapter;
    private TextView titleView;
    private TextView cancelView;
    private TextView saveView;
    private RecyclerView recyclerView;

    public SongToPlaylistDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_song_to_playlist);
        initViews();
        loadSongs();
    }

    private void loadSongs() {
        songs = new ArrayList<>();
        adapter = new AddSongAdapter(context);
        // This is a blocking ContentResolver query; an empty music library gives an empty dialog
        // list.
        ArrayList<MediaItem> arrayList = SongQuery.loadAllSongs(context);
        for (int i = 0; i < arrayList.size(); i++) {
            // Each field is copied one by one from MediaItem into a new UserMark, so a field added
            // to MediaItem must also be copied here.
            MediaItem item = arrayList.get(i);
            UserMark user = new UserMark();
            user.setSongId(item.getSongId());
            user.setPath(item.getPath());
            user.setAlbum(item.getAlbum());
            user.setAlbumId(item.getAlbumId());
            user.setDisplayName(item.getDisplayName());
            user.setTitle(item.getTitle());
            user.setArtist(item.getArtist());
            user.setDuration(item.getDuration());
            // Every song starts unselected.
            user.setSelected(false);
            songs.add(user);
        }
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
        saveView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Returns the field itself, not a copy.
     */
    public ArrayList<UserMark> getSongs() {
        return songs;
    }

    public void setListener(AddSongsCallback listener) {
        this.listener = listener;
    }

    /**
     * This replaces only the field; the adapter keeps the list it got in loadSongs, and onClick
     * reads the adapter, so this call does not change what save reports.
     */
    public void setSongs(ArrayList<UserMark> songs) {
        this.songs = songs;
    }

    @Override
    public void onClick(View view) {
        // A new list is built on each click, and cancel passes it on empty.
        ArrayList<UserMark> arrayList = new ArrayList<>();
        switch (view.getId()) {
            case R.id.txv_dialog_song_to_playlist__cancel:
                listener.onSongsSelected(arrayList);
                break;
            case R.id.txv_dialog_song_to_playlist__save:
                for (int i = 0; i < adapter.getSongs().size(); i++) {
                    // Only items marked selected are passed on; with none marked, save passes an
                    // empty list, the same as cancel.
                    if (adapter.getSongs().get(i).getSelected()) {
                        arrayList.add(adapter.getSongs().get(i));
                    }
                }
                listener.onSongsSelected(arrayList);
                break;
        }
        // Runs after the callback for both buttons.
        dismiss();
    }
}
