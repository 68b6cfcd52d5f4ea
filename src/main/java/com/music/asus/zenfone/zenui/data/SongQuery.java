/*
 * Queries MediaStore's external audio table for rows whose IS_MUSIC flag is non-zero, sorted by
 * title ascending, and turns each row into a MediaItem. loadAllSongs returns every such row and
 * sums the durations into the static totalDuration. loadRecentSongs keeps only rows added within
 * the last seven days and sums those into recentDuration. Each format method reads the static sum,
 * so it reflects only the latest call of its matching load, or 0 before any call. A null cursor
 * yields an empty list.
 */
package com.music.asus.zenfone.zenui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SongQuery {
    private static SongQuery instance;
    /**
     * Milliseconds of DURATION summed over the latest loadAllSongs result; it is static, so every
     * caller and instance sees the same value.
     */
    private static long totalDuration = 0;
    /**
     * Milliseconds summed over only the rows that the latest loadRecentSongs call kept.
     */
    private static long recentDuration = 0;

    private SongQuery() {
    }

    public static SongQuery getInstance() {
        if (instance == null) {
            instance = new SongQuery();
        }
        return instance;
    }

    @SuppressLint("LongLogTag")
    public static ArrayList<MediaItem> loadAllSongs(Context context) {
        // Reset first so that repeated calls do not add to the previous sum.
        totalDuration = 0;
        ArrayList<MediaItem> songList = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID};
        // The selection keeps rows whose IS_MUSIC is non-zero; no selection arguments are needed
        // because the clause has no placeholders.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor != null) {
            // moveToFirst returns false on an empty cursor, which skips the do-while that would
            // otherwise read a row with no position.
            if (cursor.moveToFirst()) {
                do {
                    MediaItem song = new MediaItem();
                    // getColumnIndexOrThrow throws IllegalArgumentException for a column that is
                    // not in the projection. Every column read here must stay in it.
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    totalDuration += duration;
                    song.setDuration(duration);
                    song.setDisplayName(name);
                    song.setArtist(artist);
                    song.setPath(data);
                    song.setTitle(title);
                    song.setSongId(id);
                    song.setAlbum(album);
                    song.setAlbumId(albumId);
                    songList.add(song);
                    Log.e("QueryMusicFromMediaStore", "IDDDDDDD:" + albumId);
                } while (cursor.moveToNext());
            }
            // Closing releases the cursor once every row has been copied into the list.
            cursor.close();
        }
        return songList;
    }

    public static ArrayList<MediaItem> loadRecentSongs(Context context) {
        recentDuration = 0;
        // The cutoff is now minus seven calendar days; a negative DAY_OF_YEAR rolls back into the
        // previous month or year when needed.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        // DATE_ADDED is stored in seconds
        Long dateRecent = calendar.getTimeInMillis() / 1000;
        ArrayList<MediaItem> songList = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATE_ADDED};
        // This is the same query as loadAllSongs plus DATE_ADDED; the seven-day filter runs per
        // row in Java, not in the selection.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MediaItem song = new MediaItem();
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    long dateAdd = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
                    // The comparison is strict: with a cutoff of 1,000,000 seconds, a row added at
                    // 1,000,001 is kept and one added at 1,000,000 is dropped.
                    if (dateRecent < dateAdd) {

                        song.setDuration(duration);
                        song.setDisplayName(name);
                        song.setArtist(artist);
                        song.setPath(data);
                        song.setTitle(title);
                        song.setSongId(id);
                        song.setAlbum(album);
                        song.setAlbumId(albumId);
                        // Only kept rows count toward recentDuration.
                        recentDuration += duration;
                        songList.add(song);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return songList;
    }

    /**
     * Reads the static sum, so call it after loadRecentSongs.
     */
    public static String formatRecentDuration () {
        return AppUtils.formatDuration(recentDuration);
    }

    /**
     * Splits totalDuration into hours, leftover minutes and leftover seconds; for example
     * 3,725,000 ms gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, so "01:02:05". Hours are not
     * capped, so 100 hours prints "100".
     */
    public String formatTotalDuration() {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(totalDuration),
                TimeUnit.MILLISECONDS.toMinutes(totalDuration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalDuration)),
                TimeUnit.MILLISECONDS.toSeconds(totalDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDuration)));
    }
}
