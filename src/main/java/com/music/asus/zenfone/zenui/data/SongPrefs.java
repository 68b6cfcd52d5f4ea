/*
 * Stores and reads the current song's name, artist, a boolean status and an int position in one
 * private SharedPreferences file, "playsong.xml", under the public static key strings. Each method
 * reopens that file from the Context it is given. Setters write through an Editor and finish with
 * apply(). Getters fall back to a default when a key was never written: an empty string for name
 * and artist, false for status, 0 for position. The singleton itself holds no state.
 */
package com.music.asus.zenfone.zenui.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SongPrefs {
    private static SongPrefs instance;
    /**
     * These key fields are public and not final, so reassigning one makes later reads look under a
     * key that earlier saves did not use.
     */
    public static String keyNameSong = "KEY_DATA_NAME_SONG";
    public static String keyArtistSong = "KEY_DATA_ARTIST_SONG";
    public static String keyStatus = "KEY_DATA_STATUS";
    public static String keyPosition = "POSITION_MUSIC";

    private SongPrefs() {
    }

    public static SongPrefs getInstance() {
        if (instance == null) {
            instance = new SongPrefs();
        }
        return instance;
    }

    public String getSongName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("playsong.xml", Context.MODE_PRIVATE);
        return prefs.getString(keyNameSong, "");
    }

    /**
     * getPosition returns 0 both for a saved 0 and for a position that was never saved.
     */
    public void savePosition(Context context, int position) {
        SharedPreferences prefs = context.getSharedPreferences("playsong.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= prefs.edit();
        editor.putInt(keyPosition, position);
        editor.apply();
    }

    /**
     * Both strings go through one editor, so one apply() stores them together; a null value
     * removes its key, and the getter then returns "".
     */
    public void saveSong(Context context, String name, String artist) {
        SharedPreferences prefs = context.getSharedPreferences("playsong.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= prefs.edit();
        editor.putString(keyNameSong, name);
        editor.putString(keyArtistSong, artist);
        editor.apply();
    }

    public void saveStatus(Context context, boolean status) {
        SharedPreferences prefs = context.getSharedPreferences("playsong.xml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= prefs.edit();
        editor.putBoolean(keyStatus, status);
        editor.apply();
    }


    public String getArtistName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("playsong.xml", Context.MODE_PRIVATE);
        return prefs.getString(keyArtistSong, "");
    }

    public boolean getStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("playsong.xml", Context.MODE_PRIVATE);
        return prefs.getBoolean(keyStatus, false);
    }

    public int getPosition(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("playsong.xml", Context.MODE_PRIVATE);
        return prefs.getInt(keyPosition, 0);
    }


}
