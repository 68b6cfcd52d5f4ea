/*
 * Takes the songs picked in PlaylistDetailFragment's add dialog, tags each with the playlist name,
 * appends them to the full stored song list and saves it, then reloads that playlist and refreshes
 * the fragment's adapter, count and duration labels directly. It relies on those package-visible
 * fields already being set by the fragment's bindData.
 */
package com.music.asus.zenfone.zenui.playlist;

import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.dialog.AddSongsCallback;
import com.music.asus.zenfone.zenui.model.UserMark;
import com.music.asus.zenfone.zenui.util.AppUtils;

import java.util.ArrayList;

class AddSongsHandler implements AddSongsCallback {
  final PlaylistDetailFragment fragment;
  final String playlistName;

  AddSongsHandler(PlaylistDetailFragment fragment, String playlistName) {
    this.fragment = fragment;
    this.playlistName = playlistName;
  }

  @Override
  public void onSongsSelected(ArrayList<UserMark> selectedSongs) {
    ArrayList<UserMark> songsDB = MusicDatabase.getInstance().loadAllSongs(fragment.getActivity());
    // Each selected UserMark is changed in place before it is appended, so the caller's list also
    // holds the new playlist name afterwards.
    for (int i = 0; i < selectedSongs.size(); i++) {
      selectedSongs.get(i).setPlaylistName(playlistName);
      songsDB.add(selectedSongs.get(i));
    }
    MusicDatabase.getInstance().saveAllSongs(fragment.getActivity(), songsDB);
    // The reload comes after the save, so the view reflects what was stored, not the dialog's
    // selection. The playlist's own count is stored, not that of every playlist's entries.
    fragment.songs = MusicDatabase.getPlaylistSongs(fragment.getActivity(), playlistName);
    MusicDatabase.getInstance().updatePlaylistSongCount(fragment.getActivity(), playlistName, fragment.songs.size());
    fragment.adapter.setSongs(fragment.songs);
    fragment.adapter.notifyDataSetChanged();
    fragment.countText.setText(fragment.songs.size() + " song");
    fragment.durationText.setText(AppUtils.formatDuration(MusicDatabase.getInstance().sumDuration(fragment.songs)));

  }
}
