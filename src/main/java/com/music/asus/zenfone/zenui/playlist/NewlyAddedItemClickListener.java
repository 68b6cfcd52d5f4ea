/*
 * Starts playback of the tapped newly added song: it points the shared PlayerState at the
 * fragment's song list and the tapped index, then opens PlayMusicActivity with the same position.
 */
package com.music.asus.zenfone.zenui.playlist;

import android.content.Intent;

import com.music.asus.zenfone.zenui.adapter.SongClickListener;
import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;

class NewlyAddedItemClickListener implements SongClickListener {
    final NewlyAddedFragment fragment;

    NewlyAddedItemClickListener(NewlyAddedFragment fragment) {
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
