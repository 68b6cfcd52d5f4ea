package com.music.asus.zenfone.zenui.dialog;

import com.music.asus.zenfone.zenui.model.UserMark;

import java.util.ArrayList;

/**
 * Gets the checked songs on save, or an empty list on cancel.
 */
public interface AddSongsCallback {
    void onSongsSelected(ArrayList<UserMark> selectedSongs);
}
