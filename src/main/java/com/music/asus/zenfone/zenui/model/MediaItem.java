package com.music.asus.zenfone.zenui.model;

/**
 * A song of the device's media store, and the base of UserMark. Every field starts null, including
 * the boxed Longs, so callers check before unboxing. The fields keep the names under which Gson
 * stores playlist entries; the accessors name what each one holds.
 */
public class MediaItem {

    private String displayName;
    private Long playedAt;
    private Long totalCount;
    private Long addedAt;
    private String sortKey;
    private String categoryName;
    private String subtitle;
    private String coverUrl;


    public void setAlbumId(Long albumId) {
        this.totalCount = albumId;
    }

    public void setSongId(Long songId) {
        this.playedAt = songId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public Long getAlbumId() {
        return totalCount;
    }

    public void setDuration(Long duration) {
        this.addedAt = duration;
    }

    public void setArtist(String artist) {
        this.categoryName = artist;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setAlbum(String album) {
        this.sortKey = album;
    }

    public Long getSongId() {
        return playedAt;
    }

    public void setTitle(String title) {
        this.subtitle = title;
    }

    public Long getDuration() {
        return addedAt;
    }

    public void setPath(String path) {
        this.coverUrl = path;
    }

    public String getArtist() {
        return categoryName;
    }

    public String getAlbum() {
        return sortKey;
    }

    public String getTitle() {
        return subtitle;
    }

    public String getPath() {
        return coverUrl;
    }
}
