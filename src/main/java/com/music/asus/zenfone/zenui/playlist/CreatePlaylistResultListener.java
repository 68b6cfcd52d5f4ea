/*
 * Handles the name returned by the add-playlist dialog: unless it equals "cancel", it opens a song
 * picker, and the picked songs go with the name to SongPickResultListener.
 */
package com.music.asus.zenfone.zenui.playlist;

import com.music.asus.zenfone.zenui.dialog.NameCallback;
import com.music.asus.zenfone.zenui.dialog.SongToPlaylistDialog;

class CreatePlaylistResultListener implements NameCallback {
    final MyPlaylistFragment fragment;

    CreatePlaylistResultListener(MyPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNameChosen(String name) {
        // name must be non-null, since equals is called on it.
        if (!name.equals("cancel")) {
            SongToPlaylistDialog dialog = new SongToPlaylistDialog(fragment.getActivity());
            dialog.show();
            dialog.setListener(new SongPickResultListener(this, name));
        }
    }
}
