package com.music.asus.zenfone.zenui.dialog;

import com.music.asus.zenfone.zenui.model.UserMark;

import java.util.ArrayList;

/**
 * Gets the songs left unchecked on save, or an empty list on cancel.
 */
public interface RemoveSongsCallback {
    void onSongsRemoved(ArrayList<UserMark> selectedSongs);
}
