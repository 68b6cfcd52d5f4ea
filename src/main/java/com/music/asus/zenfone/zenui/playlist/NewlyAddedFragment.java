/*
 * Lists recently added songs from SongQuery with their total duration and count, and starts
 * playback from them. onCreateView binds views, then fills the adapter. A row tap goes to
 * NewlyAddedItemClickListener, and the shuffle text picks a random start. Both paths write the
 * shared static PlayerState fields, with songs as the playlist, before opening PlayMusicActivity.
 */
package com.music.asus.zenfone.zenui.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.music.asus.zenfone.zenui.adapter.NewlyAddedAdapter;
import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.data.SongQuery;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;
import java.util.Random;

public class NewlyAddedFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private LinearLayout menuLayout;
    private com.c.a.e slidingMenu;
    private RecyclerView recyclerView;
    private NewlyAddedAdapter adapter;
    /**
     * Package-private so NewlyAddedItemClickListener can hand the same list to
     * PlayerState.playlist.
     */
    ArrayList<MediaItem> songs;
    private TextView shuffleView;
    private TextView totalDurationView;
    private TextView countView;

    private void setUpAdapter() {
        adapter = new NewlyAddedAdapter(getActivity());
        songs = SongQuery.loadRecentSongs(getActivity());
        adapter.setSongs(songs);
        recyclerView.setAdapter(adapter);
        totalDurationView.setText(SongQuery.formatRecentDuration());
        // The label is the size plus the fixed word "song", so three songs read "3 song".
        countView.setText(songs.size() + " song");
        shuffleView.setOnClickListener(this);
        adapter.setListener(new NewlyAddedItemClickListener(this));
    }

    private void bindViews() {
        // Requires a MenuActivity host, or the cast throws.
        slidingMenu = ((MenuActivity) getActivity()).getSlidingMenu();
        menuLayout = (LinearLayout) rootView.findViewById(R.id.lnl_newly_added__layout_menu);
        menuLayout.setOnClickListener(this);
        shuffleView = (TextView) rootView.findViewById(R.id.txv_fragment_newly_added__shuffle);
        totalDurationView = (TextView) rootView.findViewById(R.id.txv_fragment_newly_added__total_duration);
        countView = (TextView) rootView.findViewById(R.id.txv_fragment_newly_added__count_song);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_fragment_newly_added);

        LinearLayoutManager lnm = new LinearLayoutManager(getActivity());
        lnm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lnm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnl_newly_added__layout_menu:
                slidingMenu.a(0);
                break;
            case R.id.txv_fragment_newly_added__shuffle:
                // Random.nextInt throws on a bound of 0, so an empty list stops here with a toast.
                if (songs.size() == 0) {
                    Toast.makeText(getActivity(), "No have song in newly added", Toast.LENGTH_SHORT).show();
                    return;
                }
                Random randomGenerator = new Random();
                // Yields an index from 0 to size-1, for example 0 to 4 for five songs. The same
                // value becomes currentIndex and the intent extra, since this list has no header
                // row.
                int random = randomGenerator.nextInt(songs.size());
                PlayerState.isPlaying = false;
                PlayerState.currentIndex = random;
                PlayerState.isFavourite = true;
                PlayerState.isPlaying = false;
                // PlayerState.playlist now refers to this fragment's list object itself, not a
                // copy.
                PlayerState.playlist = songs;
                Intent intentShuffle = new Intent(getActivity(), PlayMusicActivity.class);
                intentShuffle.putExtra(PlayMusicActivity.positionItemClick, random);
                startActivity(intentShuffle);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_control_newly_added, container, false);
        // bindViews must run first, since setUpAdapter writes to the text views and the recycler
        // view it finds.
        bindViews();
        setUpAdapter();
        return rootView;
    }
}
