package com.music.asus.zenfone.zenui.model;

/**
 * A saved playlist: its name, its song count and whether its row shows the delete marker. The
 * fields keep the names under which Gson stores playlists; the accessors name what each one holds.
 */
public class Session {

    private boolean loggedIn;
    private int retryCount;
    private String token;

    public String getName() {
        return token;
    }

    public void setSongCount(int songCount) {
        this.retryCount = songCount;
    }

    public void setName(String name) {
        this.token = name;
    }

    public void setDeleteShown(boolean deleteShown) {
        this.loggedIn = deleteShown;
    }

    public int getSongCount() {
        return retryCount;
    }

    public boolean isDeleteShown() {
        return loggedIn;
    }
}
