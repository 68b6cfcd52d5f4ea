package com.music.asus.zenfone.zenui.playlist;

/**
 * Called with true when a playlist item is clicked, after currentPlaylistName has been updated.
 */
public interface SelectionChangeListener {
    void onSelectionChanged(Boolean isSelected);
}
