package com.music.asus.zenfone.zenui.model;

/**
 * A song entry of a playlist: adds the playlist's name and a nullable selection mark, set by the
 * song dialogs' check boxes, to the MediaItem fields. The fields keep their stored Gson names.
 */
public class UserMark extends MediaItem {

    private Boolean favourite;
    private String note;

    public Boolean getSelected() {
        return favourite;
    }

    public void setSelected(Boolean selected) {
        this.favourite = selected;
    }

    public void setPlaylistName(String playlistName) {
        this.note = playlistName;
    }

    public String getPlaylistName() {
        return note;
    }
}
