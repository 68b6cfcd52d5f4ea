package com.music.asus.zenfone.zenui.dialog;

/**
 * Receives the trimmed playlist name, or "cancel" when the dialog was cancelled.
 */
public interface NameCallback {
    void onNameChosen(String name);
}
