package com.music.asus.zenfone.zenui.model;

/**
 * Plain holder for login state, retry count and token; fields start false, zero and null until
 * set.
 */
public class Session {

    private boolean loggedIn;
    private int retryCount;
    private String token;

    public String getToken() {
        return token;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
