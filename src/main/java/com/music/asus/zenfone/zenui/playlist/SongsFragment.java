/*
 * Shows every song in a sticky-header list, with a header row holding a shuffle button and the
 * total play time, and starts playback from it. onCreateView inflates the layout, and
 * setUpListView wires the list, header and listeners, loading songs last. A row tap or a shuffle
 * tap writes the shared static PlayerState fields, with songs as the playlist, before opening
 * PlayMusicActivity. The extra list header sits at position 0, so list positions are one ahead of
 * song indices.
 */
package com.music.asus.zenfone.zenui.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.music.asus.zenfone.zenui.adapter.SongListAdapter;
import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.data.SongQuery;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;
import java.util.Random;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SongsFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private View rootView;
    private StickyListHeadersListView listView;
    private SongListAdapter adapter;
    private TextView shuffleButton;
    private TextView totalTimeView;
    /**
     * Loaded at the end of setUpListView; package-private and handed by reference to
     * PlayerState.playlist.
     */
    ArrayList<MediaItem> songs;

    private void setUpListView() {
        // Set adapter sticky headers
        adapter = new SongListAdapter(getActivity());

        //Set onItemClickListener
        listView = (StickyListHeadersListView) rootView.findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        // Set Listener for header
        listView.setOnHeaderClickListener(this);
        listView.setOnStickyHeaderChangedListener(this);
        listView.setOnStickyHeaderOffsetChangedListener(this);

        // Added with addHeaderView, so this view takes list position 0 and shifts every song row
        // by one, which onItemClick undoes.
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_header_song, null);
        listView.addHeaderView(view);

        // Customize the list
        listView.setDrawingListUnderStickyHeader(true);
        listView.setAreHeadersSticky(true);
        listView.setAdapter(adapter);

        shuffleButton = (TextView) rootView.findViewById(R.id.txv_item_header_song__shuffle);
        shuffleButton.setOnClickListener(this);
        totalTimeView = (TextView) rootView.findViewById(R.id.txv_item_header_song__total_time);
        // The total time comes from the SongQuery instance, while songs come from its static
        // loadAllSongs.
        totalTimeView.setText(SongQuery.getInstance().formatTotalDuration());
        songs = SongQuery.loadAllSongs(getContext());
    }

    /**
     * Registered in setUpListView; this method and onStickyHeaderChanged below do nothing.
     */
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header,
                  int itemPosition) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
                  int itemPosition, long headerId) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
                  int itemPosition, long headerId, boolean currentlySticky) {
        // A header click only shows a toast with the header id and whether the header is currently
        // sticky.
        Toast.makeText(getActivity(), "Header " + headerId + " currentlySticky ? " + currentlySticky, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txv_item_header_song__shuffle:
                // Random.nextInt throws on a bound of 0, so with no songs the tap does nothing.
                if (songs.size() == 0) {
                    break;
                }
                Random randomGenerator = new Random();
                // pos indexes songs directly, 0..size-1: the header offset belongs to list
                // positions in onItemClick, not to songs. With 10 songs, pos is 0 to 9.
                int pos = randomGenerator.nextInt(songs.size());
                PlayerState.isPlaying = false;
                PlayerState.currentIndex = pos;
                PlayerState.isFavourite = true;
                PlayerState.isPlaying = false;
                PlayerState.playlist = songs;
                Intent intent = new Intent(getActivity(), PlayMusicActivity.class);
                intent.putExtra(PlayMusicActivity.positionItemClick, pos);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_songs, container, false);
        // setUpListView needs rootView, so inflation must come first.
        setUpListView();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view from setUpListView, so a tap on it is ignored.
        if (position != 0) {

            PlayerState.isPlaying = false;
            // Subtracts the header row: tapping list position 3 plays the song at index 2.
            PlayerState.currentIndex = position - 1;
            PlayerState.isFavourite = true;
            PlayerState.isPlaying = false;
            PlayerState.playlist = songs;
            Intent intent = new Intent(getActivity(), PlayMusicActivity.class);
            // The extra carries the raw list position (3 in that example), not currentIndex,
            // whereas the shuffle path passes the same value to both.
            intent.putExtra(PlayMusicActivity.positionItemClick, position);
            startActivity(intent);
        }
    }
}
