/*
 * Lists the songs from MusicDatabase.getRecentSongs with their count and a total from
 * getRecentDuration, and opens PlayMusicActivity at a tapped row or at a random row. onCreateView
 * inflates the layout, bindViews finds and wires the widgets, and bindData then fills them, so
 * bindViews has to come first. The chosen list and index travel through static PlayerState fields,
 * which MostPlayedSongClickHandler also sets from the songs field.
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
import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.model.Song;
import com.music.asus.zenfone.zenui.util.AppUtils;
import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;
import java.util.Random;

public class MostPlayedFragment extends Fragment implements View.OnClickListener {
  private View rootView;

  private com.c.a.e slidingMenu;

  private LinearLayout menuLayout;


  private TextView shuffleButton;

  private TextView durationText;
  private TextView countText;

  private RecyclerView songList;

  /**
   * Package-private for MostPlayedSongClickHandler; null until bindData, so the shuffle branch
   * depends on the view having been created.
   */
  ArrayList<MediaItem> songs;

  private NewlyAddedAdapter adapter;


  /**
   * Builds one MediaItem per Song, copying the playback fields and leaving the display name empty,
   * since the adapter and PlayerState both take MediaItem lists.
   */
  private void bindData() {
    MusicDatabase.getInstance().init(getActivity());
    adapter = new NewlyAddedAdapter(getActivity());
    ArrayList<Song> mostPlayed = MusicDatabase.getInstance().getRecentSongs();
    songs = new ArrayList<>();
    for (int i = 0; i < mostPlayed.size(); i++) {
      MediaItem mediaItem = new MediaItem();
      Song song = mostPlayed.get(i);
      mediaItem.setDuration(song.getDuration());
      mediaItem.setDisplayName("");
      mediaItem.setArtist(song.getArtist());
      mediaItem.setPath(song.getPath());
      mediaItem.setTitle(song.getTitle());
      mediaItem.setSongId(song.getSongId());
      mediaItem.setAlbum(song.getAlbum());
      mediaItem.setAlbumId(song.getAlbumId());
      songs.add(mediaItem);
    }
    // The total shown is the database's recent duration, not a sum over songs, so the count and
    // duration labels come from separate queries.
    durationText.setText(AppUtils.formatDuration(MusicDatabase.getInstance().getRecentDuration()));
    countText.setText(songs.size() + " song");
    adapter.setSongs(songs);
    songList.setAdapter(adapter);
    adapter.setListener(new MostPlayedSongClickHandler(this));
  }

  private void bindViews() {
    slidingMenu = ((MenuActivity) getActivity()).getSlidingMenu();
    menuLayout = (LinearLayout) rootView.findViewById(R.id.lnl_most_played__layout_menu);
    menuLayout.setOnClickListener(this);
    shuffleButton = (TextView) rootView.findViewById(R.id.txv_most_played__shuffle);
    durationText = (TextView) rootView.findViewById(R.id.txv_most_played__total_duration);
    countText = (TextView) rootView.findViewById(R.id.txv_fragment_most_played__count_song);
    shuffleButton.setOnClickListener(this);
    songList = (RecyclerView) rootView.findViewById(R.id.rcv_fragment_most_played);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    songList.setLayoutManager(linearLayoutManager);
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.lnl_most_played__layout_menu:
        slidingMenu.a(0);
        break;
      case R.id.txv_most_played__shuffle:
        // An empty list would make Random.nextInt throw IllegalArgumentException, so the toast
        // branch must come before picking.
        if (songs.size() == 0) {
          Toast.makeText(getActivity(), "No have song in most playled", Toast.LENGTH_SHORT).show();
        } else {
          // Example: 3 songs give nextInt(3) in 0..2; that index goes to both
          // PlayerState.currentIndex and the positionItemClick extra.
          int randomIndex = new Random().nextInt(songs.size());
          PlayerState.isPlaying = false;
          PlayerState.currentIndex = randomIndex;
          PlayerState.isFavourite = true;
          PlayerState.isPlaying = false;
          // A reference to this list, not a copy, so the player works on the same MediaItem
          // objects the adapter shows.
          PlayerState.playlist = songs;
          Intent intent = new Intent(getActivity(), PlayMusicActivity.class);
          intent.putExtra(PlayMusicActivity.positionItemClick, randomIndex);
          startActivity(intent);
        }
        break;
      default:
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_control_most_played, container, false);
    bindViews();
    bindData();
    return rootView;
  }

}
