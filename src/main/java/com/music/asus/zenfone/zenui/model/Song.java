/*
 * Plain holder for one song's details as the UI shows them, with a getter and setter per field and
 * no logic. songId, duration, albumId and lastPlayed are boxed Longs that start null, so unboxing
 * one before its setter runs throws NullPointerException; favourite is a primitive and starts
 * false.
 */
package com.music.asus.zenfone.zenui.model;

/**
 * A class defined the song. UI show songs format
 */
public class Song {
    private Long songId;
    private String title;
    private boolean favourite;
    private Long duration;
    private String artist;
    private Long albumId;
    private String album;
    private Long lastPlayed;
    private String path;
    /**
     * playlistName, like the other String fields, stays null until set; nothing here fills in a
     * default.
     */
    private String playlistName;

    public Long getSongId() {
        return songId;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbum() {
        return album;
    }

    public void setLastPlayed(Long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getDuration() {
        return duration;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getPath() {
        return path;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public Long getLastPlayed() {
        return lastPlayed;
    }

    public boolean isFavourite() {
        return favourite;
    }
}
