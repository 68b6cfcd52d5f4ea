package com.music.asus.zenfone.zenui.model;

/**
 * Adds a nullable favourite flag and a note to the MediaItem fields.
 */
public class UserMark extends MediaItem {

    private Boolean favourite;
    private String note;

    public Boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(Boolean favourite) {
        this.favourite = favourite;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }
}
