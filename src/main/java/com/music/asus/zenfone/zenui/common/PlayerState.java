/*
 * Global mutable player state shared through static fields: the play queue, a second list named
 * originalPlaylist, the index of the current song, playback flags and broadcast action names.
 * sendBroadcast wraps an action in a bare Intent so that receivers registered for that action can
 * react. None of these fields is synchronized.
 */
package com.music.asus.zenfone.zenui.common;

import android.content.Context;
import android.content.Intent;

import com.music.asus.zenfone.zenui.model.MediaItem;

import java.util.ArrayList;

public class PlayerState {
    public static int playMode = 1;
    public static ArrayList<MediaItem> playlist = new ArrayList<>();
    public static ArrayList<MediaItem> originalPlaylist = new ArrayList<>();
    /**
     * Must point at a valid entry of playlist whenever PlayNowAdapter binds, since binding calls
     * playlist.get(currentIndex).
     */
    public static int currentIndex = 0;
    public static boolean isPlaying = false;
    public static boolean isRepeat = false;
    public static boolean isShuffle = false;
    public static boolean isFavourite = false;
    public static String clickNotificationAction = "musicplayer.click_notification_apple_music_v8",
            closeNotificationAction = "musicplayer.close_notification_apple_music_v8",
            playAction = "musicplayer.play_apple_music_v8",
            previousAction = "musicplayer.pre_apple_music_v8",
            nextAction = "musicplayer.next_apple_music_v8",
            shuffleAction = "musicplayer.shuffle_apple_music_v8",
            repeatAction = "musicplayer.repeat_apple_music_v8",
            favouriteAction = "musicplayer.favourite_apple_music_v8",
            updateDiskAction = "musicplayer.updatedisk_apple_music_v8",
            updateListAction = "musicplayer.updatelist_apple_music_v8";

    /**
     * The Intent carries only the action, with no extras and no target component.
     */
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
