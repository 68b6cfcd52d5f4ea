package com.music.asus.zenfone.zenui.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SQLite file behind MusicDatabase's instance methods and creates its table song: the
 * MediaStore id as key, date_most_played in milliseconds and zenui as the text TRUE or FALSE.
 */
class DatabaseHelper extends SQLiteOpenHelper {
    final MusicDatabase database;

    DatabaseHelper(MusicDatabase database, Context context) {
        super(context, "music.db", null, 1);
        this.database = database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE song (id INTEGER PRIMARY KEY, path TEXT, name TEXT, artist TEXT, "
                + "duration INTEGER, album TEXT, id_album INTEGER, name_playlist TEXT, "
                + "date_most_played INTEGER, zenui TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
