/*
 * Row-tap listener for FavouriteFragment: it stores the tapped position and the fragment's songs
 * list in PlayerState, then starts PlayMusicActivity with the same position as an extra. The
 * position indexes fragment.songs, so that list must be the one the adapter displays.
 */
package com.music.asus.zenfone.zenui.playlist;

import android.content.Intent;

import com.music.asus.zenfone.zenui.adapter.SongClickListener;
import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;

class FavouriteSongClickHandler implements SongClickListener {
  final FavouriteFragment fragment;

  FavouriteSongClickHandler(FavouriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSongClick(int position) {
    PlayerState.isPlaying = false;
    PlayerState.currentIndex = position;
    PlayerState.isFavourite = true;
    PlayerState.isPlaying = false;
    PlayerState.playlist = fragment.songs;
    Intent intent = new Intent(fragment.getActivity(), PlayMusicActivity.class);
    intent.putExtra(PlayMusicActivity.positionItemClick, position);
    fragment.startActivity(intent);
  }
}
