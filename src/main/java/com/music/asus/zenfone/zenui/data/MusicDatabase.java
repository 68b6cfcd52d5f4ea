/*
 * Stores song and playlist data in two places. The static methods keep playlists and their song
 * entries as JSON lists in SharedPreferences through Gson; each change loads the whole list, edits
 * it in memory and writes it back with commit. The singleton instance wraps a SQLite song table
 * through DatabaseHelper. init must be called before any instance query, and each query opens the
 * database, runs and closes it again. getZenuiSongs and getRecentSongs also record the total
 * duration of the rows they return, and the matching getters report that total until the next
 * call.
 */
package com.music.asus.zenfone.zenui.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.model.Session;
import com.music.asus.zenfone.zenui.model.Song;
import com.music.asus.zenfone.zenui.model.UserMark;

import java.util.ArrayList;
import java.util.Calendar;

public class MusicDatabase {
    /**
     * Created lazily on the first getInstance call and then shared.
     */
    private static MusicDatabase instance;
    private DatabaseHelper helper;
    private SQLiteDatabase database;
    /**
     * Totals written by getZenuiSongs and getRecentSongs. Each is reset to 0 at the start of its
     * call and stays 0 until that call first runs.
     */
    private long zenuiDuration = 0;
    private long recentDuration = 0;

    private MusicDatabase() {

    }

    public static MusicDatabase getInstance() {
        if (instance == null) {
            instance = new MusicDatabase();
        }
        return instance;
    }

    /**
     * Rewrites the whole stored list. It does not check for an existing name, so adding the same
     * playlist twice stores two copies; playlistExists can be checked first.
     */
    public static void addPlaylist(Context context, Session playlist) {
        ArrayList<Session> playlists = loadPlaylists(context);
        // Guards against a null result from loadPlaylists before appending.
        if (playlists == null) {
            playlists = new ArrayList<>();
        }
        playlists.add(playlist);
        savePlaylists(context, playlists);

    }

    /**
     * Every playlist with a matching name gets the song count. The list is rewritten even when
     * nothing matched.
     */
    public static void updatePlaylistSongCount(Context context, String name, int songCount) {
        ArrayList<Session> playlists = loadPlaylists(context);
        for (int i = 0; i < playlists.size(); i++) {
            if (playlists.get(i).getName().equals(name)) {
                playlists.get(i).setSongCount(songCount);
            }
        }
        savePlaylists(context, playlists);
    }


    /**
     * The whole list is serialized to one JSON string under the key PLAYLIST. commit writes
     * synchronously, so a loadPlaylists call right afterwards sees the change.
     */
    public static void savePlaylists(Context context, ArrayList<Session> playlists) {
        SharedPreferences prefs = context.getSharedPreferences("SP_LIST_PLAYLIST", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(playlists);
        editor.putString("PLAYLIST", json);
        editor.commit();
    }

    /**
     * Names are compared with equals, so matching is case-sensitive, and the loop stops at the
     * first match.
     */
    public static boolean playlistExists(Context context, String name) {
        boolean exists = false;
        ArrayList<Session> playlists = loadPlaylists(context);
        for (int i = 0; i < playlists.size(); i++) {
            if (playlists.get(i).getName().equals(name)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    public static ArrayList<Session> loadPlaylists(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SP_LIST_PLAYLIST", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("PLAYLIST", "");
        // A missing key returns the default, so a first run gets a fresh empty list instead of a
        // parse.
        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            // The TypeToken subclass carries the generic element type, so Gson builds Session
            // objects rather than untyped maps.
            return gson.fromJson(json, new PlaylistTypeToken().getType());
        }
    }

    /**
     * A matching playlist's entries are deleted first, then the playlist list is saved.
     */
    public static void removePlaylist(Context context, Session playlist) {
        ArrayList<Session> list = loadPlaylists(context);
        for (int i = 0; i < list.size(); i++) {
            // Matching is by name only. The i-- re-checks the shifted index, so every duplicate
            // with this name is removed. Each duplicate triggers another removePlaylistSongs pass,
            // which then finds nothing left to delete.
            if (playlist.getName().equals(list.get(i).getName())) {
                removePlaylistSongs(context, playlist.getName());
                list.remove(i);
                i--;
            }
        }
        savePlaylists(context, list);
    }

    /**
     * Removes while scanning forward. The i-- re-checks the index the next element shifted into.
     * With names [x, x, y] and name x, skipping it would leave the second x behind.
     */
    public static void removePlaylistSongs(Context context, String playlistName) {
        ArrayList<UserMark> list = loadAllSongs(context);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPlaylistName().equals(playlistName)) {
                list.remove(i);
                i--;
            }
        }
        saveAllSongs(context, list);
    }

    /**
     * The entries of all playlists share one JSON list under All_SONG_, each tagged with its
     * playlist name, and saving replaces the whole list.
     */
    public static void saveAllSongs(Context context, ArrayList<UserMark> songs) {
        SharedPreferences prefs = context.getSharedPreferences("All_SONG_PLAYLIST", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(songs);
        editor.putString("All_SONG_", json);
        editor.commit();
    }

    public static ArrayList<UserMark> loadAllSongs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("All_SONG_PLAYLIST", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("All_SONG_", "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            return gson.fromJson(json, new SongTypeToken().getType());
        }
    }

    /**
     * Builds new MediaItem copies of the matching entries in stored order. Only the eight fields
     * set below are carried over.
     */
    public static ArrayList<MediaItem> getPlaylistSongs(Context context, String playlistName) {
        ArrayList<MediaItem> songs = new ArrayList<>();
        ArrayList<UserMark> allSongs = loadAllSongs(context);
        for (int i = 0; i < allSongs.size(); i++) {
            UserMark item = allSongs.get(i);
            if (item.getPlaylistName().equals(playlistName)) {
                MediaItem song = new MediaItem();
                song.setSongId(item.getSongId());
                song.setPath(item.getPath());
                song.setTitle(item.getTitle());
                song.setArtist(item.getArtist());
                song.setDuration(item.getDuration());
                song.setAlbum(item.getAlbum());
                song.setAlbumId(item.getAlbumId());
                song.setDisplayName(item.getDisplayName());
                songs.add(song);
            }
        }
        return songs;
    }

    /**
     * Uses the same name filter as getPlaylistSongs but returns the stored UserMark objects
     * themselves.
     */
    public static ArrayList<UserMark> getPlaylistEntries(Context context, String playlistName) {
        ArrayList<UserMark> allSongs = loadAllSongs(context);
        ArrayList<UserMark> playlistSongs = new ArrayList<>();
        for (int i = 0; i < allSongs.size(); i++) {
            UserMark item = allSongs.get(i);
            if (item.getPlaylistName().equals(playlistName)) {
                playlistSongs.add(item);
            }
        }
        return playlistSongs;
    }

    /**
     * Reopens only when the handle is missing or was closed by closeDatabase. helper is null until
     * init runs, and then this call throws.
     */
    private void openDatabase() {
        if (database == null || !database.isOpen()) {
            database = helper.getReadableDatabase();
        }
    }

    private void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Must run before any instance method that touches the song table, since openDatabase relies
     * on helper.
     */
    public void init(Context context) {
        helper = new DatabaseHelper(this, context);
    }

    /**
     * Stores the favourite flag as the text TRUE or FALSE in the column zenui. getSong and both
     * list queries compare that column against TRUE exactly.
     */
    public void insertSong(Long id, String path, String name,
                           String artist, Long duration, String album, Long albumId,
                           String playlistName, Long lastPlayed, boolean favourite) {
        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("path", path);
        cv.put("name", name);
        cv.put("artist", artist);
        cv.put("duration", duration);
        cv.put("album", album);
        cv.put("id_album", albumId);
        cv.put("name_playlist", playlistName);
        cv.put("date_most_played", lastPlayed);
        if (favourite) {
            cv.put("zenui", "TRUE");
        } else {
            cv.put("zenui", "FALSE");
        }
        database.insert("song", null, cv);
        closeDatabase();
    }

    /**
     * The SQL is built by concatenation. A null id produces WHERE id = null, which matches no row.
     */
    public void setZenuiFlag(Long id, boolean favourite) {
        openDatabase();
        String isFavourite = "";
        if (favourite) {
            isFavourite = "TRUE";
        } else {
            isFavourite = "FALSE";
        }
        database.execSQL("UPDATE song SET zenui = '" + isFavourite + "' WHERE id = " + id + ";");
        closeDatabase();
    }

    /**
     * Returns null when no row has this id. If several rows share the id, only the first one is
     * read.
     */
    public Song getSong(Long id) {
        Song song = null;
        openDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM song WHERE id = " + id + ";", null);
        if (cursor.moveToFirst()) {
            song = new Song();
            int colId = cursor.getColumnIndex("id");
            int colPath = cursor.getColumnIndex("path");
            int colName = cursor.getColumnIndex("name");
            int colArtist = cursor.getColumnIndex("artist");
            int colDuration = cursor.getColumnIndex("duration");
            int colAlbum = cursor.getColumnIndex("album");
            int colAlbumId = cursor.getColumnIndex("id_album");
            int colPlaylistName = cursor.getColumnIndex("name_playlist");
            int colLastPlayed = cursor.getColumnIndex("date_most_played");
            int colFavourite = cursor.getColumnIndex("zenui");

            song.setSongId(cursor.getLong(colId));
            song.setPath(cursor.getString(colPath));
            song.setTitle(cursor.getString(colName));
            song.setArtist(cursor.getString(colArtist));
            song.setDuration(cursor.getLong(colDuration));
            song.setAlbum(cursor.getString(colAlbum));
            song.setAlbumId(cursor.getLong(colAlbumId));
            song.setPlaylistName(cursor.getString(colPlaylistName));
            song.setLastPlayed(cursor.getLong(colLastPlayed));
            // The row needs a non-null zenui value here, or equals is called on null. insertSong
            // always writes one.
            if (cursor.getString(colFavourite).equals("TRUE")) {
                song.setFavourite(true);
            } else {
                song.setFavourite(false);
            }
        }
        cursor.close();
        closeDatabase();
        return song;
    }

    /**
     * Scans the whole table and keeps only rows flagged TRUE, adding their durations to
     * zenuiDuration. For example, favourites of 180000 and 240000 ms give 420000.
     */
    public ArrayList<Song> getZenuiSongs() {
        zenuiDuration = 0;
        ArrayList<Song> songs = new ArrayList<>();
        openDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM song", null);
        // On an empty table the cursor is already after last, so the loop body never runs and an
        // empty list is returned with a total of 0.
        cursor.moveToFirst();
        int colId = cursor.getColumnIndex("id");
        int colPath = cursor.getColumnIndex("path");
        int colName = cursor.getColumnIndex("name");
        int colArtist = cursor.getColumnIndex("artist");
        int colDuration = cursor.getColumnIndex("duration");
        int colAlbum = cursor.getColumnIndex("album");
        int colAlbumId = cursor.getColumnIndex("id_album");
        int colPlaylistName = cursor.getColumnIndex("name_playlist");
        int colLastPlayed = cursor.getColumnIndex("date_most_played");
        int colFavourite = cursor.getColumnIndex("zenui");

        while (!cursor.isAfterLast()) {
            Song song = new Song();
            song.setSongId(cursor.getLong(colId));
            song.setPath(cursor.getString(colPath));
            song.setTitle(cursor.getString(colName));
            song.setArtist(cursor.getString(colArtist));
            song.setDuration(cursor.getLong(colDuration));
            song.setAlbum(cursor.getString(colAlbum));
            song.setAlbumId(cursor.getLong(colAlbumId));
            song.setPlaylistName(cursor.getString(colPlaylistName));
            song.setLastPlayed(cursor.getLong(colLastPlayed));
            if (cursor.getString(colFavourite).equals("TRUE")) {
                zenuiDuration = zenuiDuration + cursor.getLong(colDuration);
                song.setFavourite(true);
                songs.add(song);
            } else {
                song.setFavourite(false);
            }
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return songs;
    }

    /**
     * Scans the whole table and keeps rows whose date_most_played falls strictly after a cutoff of
     * seven days ago, adding their durations to recentDuration.
     */
    public ArrayList<Song> getRecentSongs() {
        recentDuration = 0;
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_YEAR, -7);
        // The cutoff is seven days before now, in milliseconds like date_most_played. For example,
        // 1,700,000,000,000 ms minus 604,800,000 ms gives 1,699,395,200,000.
        Long dateAgo = now.getTimeInMillis();
        ArrayList<Song> songs = new ArrayList<>();
        openDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM song", null);
        cursor.moveToFirst();
        int colId = cursor.getColumnIndex("id");
        int colPath = cursor.getColumnIndex("path");
        int colName = cursor.getColumnIndex("name");
        int colArtist = cursor.getColumnIndex("artist");
        int colDuration = cursor.getColumnIndex("duration");
        int colAlbum = cursor.getColumnIndex("album");
        int colAlbumId = cursor.getColumnIndex("id_album");
        int colPlaylistName = cursor.getColumnIndex("name_playlist");
        int colLastPlayed = cursor.getColumnIndex("date_most_played");
        int colFavourite = cursor.getColumnIndex("zenui");

        while (!cursor.isAfterLast()) {
            Song song = new Song();
            song.setSongId(cursor.getLong(colId));
            song.setPath(cursor.getString(colPath));
            song.setTitle(cursor.getString(colName));
            song.setArtist(cursor.getString(colArtist));
            song.setDuration(cursor.getLong(colDuration));
            song.setAlbum(cursor.getString(colAlbum));
            song.setAlbumId(cursor.getLong(colAlbumId));
            song.setPlaylistName(cursor.getString(colPlaylistName));
            song.setLastPlayed(cursor.getLong(colLastPlayed));
            if (cursor.getString(colFavourite).equals("TRUE")) {
                song.setFavourite(true);
            } else {
                song.setFavourite(false);
            }
            // A row played exactly at the cutoff, or one whose date_most_played has no value (read
            // as 0), is left out.
            if (dateAgo < song.getLastPlayed()) {
                recentDuration = recentDuration + cursor.getLong(colDuration);
                songs.add(song);
            }
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return songs;
    }

    /**
     * Sums getDuration over the list, the same value PlayNowAdapter formats as a duration. An empty
     * list gives 0.
     */
    public long sumDuration(ArrayList<MediaItem> songs) {
        long sum = 0;
        for (int i = 0; i < songs.size(); i++) {
            sum = sum + songs.get(i).getDuration();
        }
        return sum;
    }

    /**
     * Reports the total from the latest getZenuiSongs call, or 0 before the first call.
     */
    public long getZenuiDuration() {
        return zenuiDuration;
    }

    public long getRecentDuration() {
        return recentDuration;
    }

    /**
     * Stamps the row with the current time in milliseconds, the same scale getRecentSongs compares
     * against its cutoff.
     */
    public void updateLastPlayed(Long id) {
        openDatabase();
        Long now = Calendar.getInstance().getTimeInMillis();
        database.execSQL("UPDATE song SET date_most_played = '" + now + "' WHERE id = " + id + ";");
        closeDatabase();
    }
}
