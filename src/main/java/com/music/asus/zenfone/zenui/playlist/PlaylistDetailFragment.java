/*
 * Displays one stored playlist: bindData reads its name, loads its songs as MediaItems and shows
 * the name, count and summed duration. A popup menu opens remove and add dialogs whose handlers
 * rewrite the stored entries and then refresh this fragment, while row taps and the shuffle
 * control start PlayMusicActivity through PlayerState. The back control only forwards to whatever
 * BackListener was set.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.music.asus.zenfone.zenui.adapter.NewlyAddedAdapter;
import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.dialog.RemoveSongDialog;
import com.music.asus.zenfone.zenui.dialog.SongToPlaylistDialog;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.model.UserMark;
import com.music.asus.zenfone.zenui.util.AppUtils;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shows the songs of the playlist whose name is in MyPlaylistFragment.currentPlaylistName. The add and
 * remove handlers write to the package-private fields (songs, adapter, countText, durationText,
 * playlistName), so those fields must stay visible in this package.
 */
public class PlaylistDetailFragment extends Fragment implements View.OnClickListener {
  private View rootView;

  private LinearLayout backLayout;

  private ImageView optionButton;

  private TextView headerText;
  private TextView nameText;
  TextView countText;
  private TextView shuffleButton;
  TextView durationText;

  private RecyclerView songList;

  NewlyAddedAdapter adapter;
  /**
   * Starts empty and is set in bindData; the options menu passes it to both dialogs.
   */
  String playlistName = "";

  /**
   * The add and remove handlers replace this list rather than editing it, so a
   * PlayerState.playlist set earlier keeps pointing at the old list.
   */
  ArrayList<MediaItem> songs;

  /**
   * The duration is summed from the loaded songs with sumDuration; the name is read when the view
   * is created, so the playlist shown is whichever was current then.
   */
  private void bindData() {
    playlistName = MyPlaylistFragment.currentPlaylistName;
    adapter = new NewlyAddedAdapter(getActivity());
    songs = MusicDatabase.getInstance().getPlaylistSongs(getActivity(), playlistName);
    adapter.setSongs(songs);
    songList.setAdapter(adapter);
    headerText.setText(playlistName);
    nameText.setText(playlistName);
    countText.setText(songs.size() + " song");
    durationText.setText(AppUtils.formatDuration(MusicDatabase.getInstance().sumDuration(songs)));
    adapter.setListener(new PlaylistSongClickHandler(this));
  }

  /**
   * Loads this playlist's stored UserMark entries for the dialog and gives the same list object to
   * RemoveSongsHandler, which deletes the chosen ids from it and writes the rest back.
   */
  void showRemoveDialog(String playlistName) {
    RemoveSongDialog removeSongDialog = new RemoveSongDialog(getActivity());
    ArrayList<UserMark> listSong = MusicDatabase.getPlaylistEntries(getContext(), playlistName);
    removeSongDialog.setSongs(listSong);
    removeSongDialog.show();
    removeSongDialog.setListener(new RemoveSongsHandler(this, listSong, playlistName));
  }

  private void bindViews() {
    backLayout = (LinearLayout) rootView.findViewById(R.id.lnl_back_fragment);
    optionButton = (ImageView) rootView.findViewById(R.id.imv_fragment_detail_playlist__option);
    headerText = (TextView) rootView.findViewById(R.id.txv_detail_playlist__header);
    nameText = (TextView) rootView.findViewById(R.id.txv_fragment_detail_my_playlist__name);
    countText = (TextView) rootView.findViewById(R.id.txv_fragment_detail_my_playlist__count_song);
    shuffleButton = (TextView) rootView.findViewById(R.id.txv_fragment_detail_my_playlist__shuffle);
    durationText = (TextView) rootView.findViewById(R.id.txv_fragment_detail_my_playlist__total_duration);
    optionButton.setOnClickListener(this);
    shuffleButton.setOnClickListener(this);
    backLayout.setOnClickListener(this);
    shuffleButton.setOnClickListener(this);
    songList = (RecyclerView) rootView.findViewById(R.id.rcv_fragment_detail_my_playlist);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    songList.setLayoutManager(linearLayoutManager);
  }

  /**
   * Takes the dialog's own song list, strips every entry whose song id is already in the playlist,
   * and shows the rest; AddSongsHandler then appends the picks and saves.
   */
  final void showAddDialog(String playlistName) {
    SongToPlaylistDialog songToPlaylistDialog = new SongToPlaylistDialog(getActivity());
    ArrayList<UserMark> songsDB = songToPlaylistDialog.getSongs();
    ArrayList<MediaItem> currentPlaylist = MusicDatabase.getPlaylistSongs(getContext(), playlistName);
    // Offer only songs that are not yet in the playlist
    for (int i = 0; i < songsDB.size(); i++) {
      for (int z = 0; z < currentPlaylist.size(); z++) {
        // Ids are compared through longValue because == on two boxed objects would compare
        // references, not numbers.
        if (songsDB.get(i).getSongId().longValue() == currentPlaylist.get(z).getSongId().longValue()) {
          // remove(i) shifts the next element down to i, so i-- makes the loop recheck that slot.
          // Example: ids [4,7,9] with 7 in the playlist: 7 goes at i=1, i drops to 0, the loop
          // moves to 1 and checks 9.
          songsDB.remove(i);
          i--;
          break;
        }
      }
    }
    songToPlaylistDialog.setSongs(songsDB);
    songToPlaylistDialog.show();
    songToPlaylistDialog.setListener(new AddSongsHandler(this, playlistName));
  }

  private void showOptionsMenu() {
    PopupMenu popupMenu = new PopupMenu(getActivity(), optionButton);
    popupMenu.getMenuInflater().inflate(R.menu.detail_playlist_popup, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new PlaylistOptionsListener(this));
    popupMenu.show();
  }


  /**
   * Null until setBackListener is called; onClick calls it unchecked, so the host has to set it
   * before the back control can be tapped.
   */
  private BackListener backListener;

  public void setBackListener(BackListener backListener) {
    this.backListener = backListener;
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.lnl_back_fragment:
        backListener.onBack(true);
        break;
      case R.id.imv_fragment_detail_playlist__option:
        showOptionsMenu();
        break;
      case R.id.txv_fragment_detail_my_playlist__shuffle:
        // An empty playlist would make nextInt(0) throw IllegalArgumentException, so a toast is
        // shown instead.
        if (songs.size() == 0) {
          Toast.makeText(getActivity(), "Not have song in playlist", Toast.LENGTH_SHORT).show();
        } else {
          int randomIndex = new Random().nextInt(songs.size());
          PlayerState.isPlaying = false;
          PlayerState.currentIndex = randomIndex;
          PlayerState.isFavourite = true;
          PlayerState.isPlaying = false;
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
    rootView = inflater.inflate(R.layout.fragment_detail_my_playlist, container, false);
    bindViews();
    bindData();
    return rootView;
  }
}
