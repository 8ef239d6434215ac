/*
 * Defines the recordings_ table of locally saved recordings. Each row ties a recording file to a
 * song id and holds its title, artist, screen name, type, creation date, score, description,
 * thumbnail and a private flag. createTable builds the schema on a fresh database, and
 * recreateTable rebuilds it, empty, on any upgrade.
 */
package ph.com.galdezo.glyphkaraoke.data.database.tables;

import android.database.sqlite.SQLiteDatabase;

public class RecordingTable {
    public static final String TABLE_NAME = "recordings_";
    public static final String COLUMN_TITLE = "title_";
    public static final String COLUMN_ARTIST = "artist_";
    public static final String COLUMN_SCREEN_NAME = "screen_name_";
    /**
     * Same name as the songs_ column, but no foreign key links the two tables, so a recording can
     * name a song that is not cached.
     */
    public static final String COLUMN_SONG_ID = "song_id_";
    public static final String COLUMN_TYPE = "type_";
    /**
     * Stored as TEXT, so any ordering by this column is by string comparison.
     */
    public static final String COLUMN_CREATION_DATE = "date_created_";
    public static final String COLUMN_SCORE = "score_";
    /**
     * UNIQUE NOT NULL, so each recording file can have only one row.
     */
    public static final String COLUMN_PATH = "local_path_";
    public static final String COLUMN_DESCRIPTION = "description_";
    /**
     * Same name as the songs_ thumbnail column, so a query that joins the two tables has to
     * qualify it. It may be NULL, and several rows may have none.
     */
    public static final String COLUMN_THUMBNAIL_PATH = "local_thumbnail_path_";
    /**
     * Defaults to 0 when an insert leaves it out.
     */
    public static final String COLUMN_IS_PRIVATE = "column_is_private_";
    /**
     * Leaves out _id, and its order differs from the DDL, so code that reads a cursor by index
     * must follow this array.
     */
    public static final String[] columns = {
            COLUMN_SONG_ID,
            COLUMN_TITLE,
            COLUMN_ARTIST,
            COLUMN_SCREEN_NAME,
            COLUMN_TYPE,
            COLUMN_CREATION_DATE,
            COLUMN_DESCRIPTION,
            COLUMN_SCORE,
            COLUMN_PATH,
            COLUMN_THUMBNAIL_PATH,
            COLUMN_IS_PRIVATE,
    };

    /**
     * An insert fails unless title, artist, screen name, song id, type, creation date, score and
     * path are all supplied.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(
                "CREATE TABLE " + TABLE_NAME
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + COLUMN_TITLE + " TEXT NOT NULL,"
                        + COLUMN_ARTIST + " TEXT NOT NULL,"
                        + COLUMN_SCREEN_NAME + " TEXT NOT NULL,"
                        + COLUMN_SONG_ID + " INT NOT NULL,"
                        + COLUMN_TYPE + " TEXT NOT NULL,"
                        + COLUMN_CREATION_DATE + " TEXT NOT NULL,"
                        + COLUMN_SCORE + " INT NOT NULL,"
                        + COLUMN_PATH + " TEXT UNIQUE NOT NULL,"
                        + COLUMN_DESCRIPTION + " TEXT,"
                        + COLUMN_THUMBNAIL_PATH + " TEXT UNIQUE,"
                        + COLUMN_IS_PRIVATE + " INT DEFAULT 0"
                        + ");"
        );
    }

    /**
     * Drops all recordings. The DDL repeats createTable column for column and must stay in step
     * with it.
     */
    public static void recreateTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(
                "DROP TABLE IF EXISTS "
                        + RecordingTable.TABLE_NAME
                        + ";"
        );
        sqLiteDatabase.execSQL(
                "CREATE TABLE " + RecordingTable.TABLE_NAME
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + RecordingTable.COLUMN_TITLE + " TEXT NOT NULL,"
                        + RecordingTable.COLUMN_ARTIST + " TEXT NOT NULL,"
                        + RecordingTable.COLUMN_SCREEN_NAME + " TEXT NOT NULL,"
                        + RecordingTable.COLUMN_SONG_ID + " INT NOT NULL,"
                        + RecordingTable.COLUMN_TYPE + " TEXT NOT NULL,"
                        + RecordingTable.COLUMN_CREATION_DATE + " TEXT NOT NULL,"
                        + RecordingTable.COLUMN_SCORE + " INT NOT NULL,"
                        + RecordingTable.COLUMN_PATH + " TEXT UNIQUE NOT NULL,"
                        + RecordingTable.COLUMN_DESCRIPTION + " TEXT,"
                        + RecordingTable.COLUMN_THUMBNAIL_PATH + " TEXT UNIQUE,"
                        + RecordingTable.COLUMN_IS_PRIVATE + " INT DEFAULT 0"
                        + ");"
        );
    }
}
