/*
 * Finishes playlist creation once songs are picked. It tags each picked song with the playlist
 * name, appends them to the stored song list and saves that list. It then stores a new playlist
 * record and refreshes the fragment's list.
 */
package com.music.asus.zenfone.zenui.playlist;

import com.music.asus.zenfone.zenui.dialog.AddSongsCallback;
import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.model.Session;
import com.music.asus.zenfone.zenui.model.UserMark;

import java.util.ArrayList;

class SongPickResultListener implements AddSongsCallback {
    final CreatePlaylistResultListener parent;
    final String playlistName;

    SongPickResultListener(CreatePlaylistResultListener parent, String name) {
        this.parent = parent;
        this.playlistName = name;
    }

    @Override
    public void onSongsSelected(ArrayList<UserMark> songs) {
        // The whole stored list is loaded, extended and written back in one save; setPlaylistName
        // changes the picked UserMark objects themselves.
        ArrayList<UserMark> allSongs = MusicDatabase.getInstance().loadAllSongs(parent.fragment.getActivity());
        for (int i=0; i<songs.size(); i++){
            songs.get(i).setPlaylistName(playlistName);
            allSongs.add(songs.get(i));
        }

        MusicDatabase.getInstance().saveAllSongs(parent.fragment.getActivity(), allSongs);

        Session playlist = new Session();
        playlist.setName(playlistName);
        // Stores the number of picked songs.
        playlist.setSongCount(songs.size());
        MusicDatabase.addPlaylist(parent.fragment.getActivity(), playlist);
        parent.fragment.playlists = MusicDatabase.loadPlaylists(parent.fragment.getActivity());
        parent.fragment.adapter.setItems(parent.fragment.playlists);
        parent.fragment.adapter.notifyDataSetChanged();
        // Leaves selection mode, so every reloaded item has its delete flag cleared and the option
        // icon is reset.
        parent.fragment.exitSelectionMode();
    }
}
