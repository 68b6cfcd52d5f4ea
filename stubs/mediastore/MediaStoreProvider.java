/*
 * Stand-in for the device's media store content provider (authority "media").
 * This is a stand-in written for this project: it keeps audio rows in a local SQLite
 * database so that queries on MediaStore.Audio.Media.EXTERNAL_CONTENT_URI have data.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A content provider holding audio rows in one SQLite table, {@code audio}. Every
 * URI given to it addresses that table.
 */
public class MediaStoreProvider extends ContentProvider {

    /** Name of the database file. */
    static final String DATABASE_NAME = "media_store_stand_in.db";

    /** Name of the audio table. */
    static final String TABLE = "audio";

    /** Opens the database. */
    private DatabaseHelper helper;

    /**
     * Creates the database helper.
     *
     * @return true, as the provider is always ready
     */
    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Queries the audio table, passing all arguments to {@link SQLiteDatabase#query}.
     *
     * @param uri           the URI queried (any URI addresses the audio table)
     * @param projection    columns to return, or null for all
     * @param selection     WHERE clause, or null
     * @param selectionArgs arguments for the WHERE clause
     * @param sortOrder     ORDER BY clause, or null
     * @return the matching rows
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Returns no MIME type.
     *
     * @param uri the URI
     * @return null
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts a row into the audio table.
     *
     * @param uri    the URI inserted into
     * @param values column values of the new row
     * @return the URI with the new row's id appended, or null if the insert failed
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insert(TABLE, null, values);
        if (id < 0) {
            return null;
        }
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Deletes nothing; the app never deletes from the media store.
     *
     * @return 0
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Updates nothing; the app never updates the media store.
     *
     * @return 0
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    /** Creates and opens the database with the audio table. */
    static final class DatabaseHelper extends SQLiteOpenHelper {

        /** Schema version. */
        private static final int VERSION = 1;

        /**
         * Creates the helper.
         *
         * @param context context used to locate the database file
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "artist TEXT, "
                    + "title TEXT, "
                    + "_data TEXT, "
                    + "_display_name TEXT, "
                    + "duration INTEGER, "
                    + "album TEXT, "
                    + "album_id INTEGER, "
                    + "date_added INTEGER, "
                    + "is_music INTEGER DEFAULT 1)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
