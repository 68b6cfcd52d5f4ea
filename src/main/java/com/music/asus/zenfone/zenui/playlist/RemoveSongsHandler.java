/*
 * Applies the remove dialog's result: it deletes the chosen song ids from the playlist's entry
 * list supplied by PlaylistDetailFragment, writes the remainder back to storage, updates the
 * stored count, and reloads and redisplays the fragment's list. The songs list it holds is the
 * same object the dialog was given, and it is changed in place.
 */
package com.music.asus.zenfone.zenui.playlist;

import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.dialog.RemoveSongsCallback;
import com.music.asus.zenfone.zenui.model.UserMark;
import com.music.asus.zenfone.zenui.util.AppUtils;

import java.util.ArrayList;

class RemoveSongsHandler implements RemoveSongsCallback {
  final PlaylistDetailFragment fragment;
  final ArrayList<UserMark> songs;
  final String playlistName;

  RemoveSongsHandler(PlaylistDetailFragment fragment, ArrayList<UserMark> songs, String playlistName) {
    this.fragment = fragment;
    this.songs = songs;
    this.playlistName = playlistName;
  }

  @Override
  public void onSongsRemoved(ArrayList<UserMark> removedSongs) {
    // Drop every entry that was selected for removal
    for (int k = 0; k < songs.size(); k++) {
      for (int l = 0; l < removedSongs.size(); l++) {
        if (songs.get(k).getSongId().longValue() == removedSongs.get(l).getSongId().longValue()) {
          // remove(k) shifts later entries down, so k-- lets the outer loop recheck index k; break
          // ends the inner search once a match is gone. Ids are compared by longValue, not by
          // boxed reference.
          songs.remove(k);
          k--;
          break;
        }
      }
    }
    // Only this playlist's entries are replaced; the other playlists' entries stay. Saving comes
    // before the reload so that getPlaylistSongs reads the updated data.
    MusicDatabase.removePlaylistSongs(fragment.getActivity(), playlistName);
    ArrayList<UserMark> allSongs = MusicDatabase.loadAllSongs(fragment.getActivity());
    allSongs.addAll(songs);
    MusicDatabase.getInstance().saveAllSongs(fragment.getActivity(), allSongs);
    MusicDatabase.getInstance().updatePlaylistSongCount(fragment.getActivity(), playlistName, songs.size());
    fragment.songs = MusicDatabase.getPlaylistSongs(fragment.getActivity(), playlistName);
    fragment.adapter.setSongs(fragment.songs);
    fragment.adapter.notifyDataSetChanged();
    fragment.countText.setText(fragment.songs.size() + " song");
    fragment.durationText.setText(AppUtils.formatDuration(MusicDatabase.getInstance().sumDuration(fragment.songs)));
  }
}
