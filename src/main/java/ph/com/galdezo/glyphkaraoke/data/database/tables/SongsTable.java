/*
 * Defines the songs_ table that caches song metadata, remote paths and downloaded local file
 * paths, with one row per song id. GlyphDatabase.upsertSong writes rows by these column names, and
 * the featured and promo tables reuse the song id column name. createTable builds this schema on a
 * fresh database, and recreateTable rebuilds it, empty, on an upgrade.
 */
package ph.com.galdezo.glyphkaraoke.data.database.tables;

import android.database.sqlite.SQLiteDatabase;

public class SongsTable {
    public static final String TABLE_NAME = "songs_";
    /**
     * Android's CursorAdapter requires a column named _id, and it is the only column here without
     * a trailing underscore.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title_";
    public static final String COLUMN_ARTIST = "artist_";
    /**
     * The UNIQUE constraint on this column is the conflict key that lets upsertSong replace a
     * song's row.
     */
    public static final String COLUMN_SONG_ID = "song_id_";
    /**
     * Written by upsertSong as System.currentTimeMillis(). Rows inserted any other way get 0.
     */
    public static final String COLUMN_LAST_USE = "last_used_";
    /**
     * The four is_ flags are stored as 0 or 1. SQLite gives a BOOLEAN column numeric affinity, so
     * they read back as integers.
     */
    public static final String COLUMN_HAS_KARAOKE = "is_karaoke_";
    public static final String COLUMN_HAS_LIPSYNC = "is_lipsync_";
    public static final String COLUMN_HAS_VOCAL = "is_vocal_";
    public static final String COLUMN_HAS_DUET = "is_duet_";
    public static final String COLUMN_API_KARAOKE_PATH = "api_karaoke_path_";
    public static final String COLUMN_API_DUBSMASH_PATH = "api_dubsmash_path_";
    public static final String COLUMN_API_LYRICVID_PATH = "api_lyricvid_path_";
    public static final String COLUMN_API_DUET_PATH = "api_duet_path_";
    public static final String COLUMN_API_THUMBNAIL_PATH = "api_thumbnail_path_";
    public static final String COLUMN_LOCAL_KARAOKE_PATH = "local_karaoke_path_";
    public static final String COLUMN_LOCAL_LIPSYNC_PATH = "local_lipsync_path_";
    public static final String COLUMN_LOCAL_VOCAL_PATH = "local_vocal_path_";
    public static final String COLUMN_LOCAL_DUET_PATH = "local_duet_path_";
    /**
     * Same name as RecordingTable's thumbnail column, so a query that joins the two tables has to
     * qualify it.
     */
    public static final String COLUMN_LOCAL_THUMBNAIL_PATH = "local_thumbnail_path_";
    public static final String COLUMN_LOCAL_LYRICS_PATH = "local_lyrics_path_";
    public static final String COLUMN_SPOTIFY = "spotify_";
    public static final String COLUMN_YOUTUBE = "youtube_";
    /**
     * NOT NULL with no default, so every insert must supply it, as upsertSong does.
     */
    public static final String COLUMN_IS_VIP = "vip_";
    /**
     * Defaults to 0 when an insert leaves it out.
     */
    public static final String COLUMN_PRICE = "price_";
    /**
     * Leaves out _id and last_used_, so a query that uses this projection does not return them.
     * Its order differs from the DDL, so reads by index must follow this array.
     */
    public static final String[] columns = {
            COLUMN_SONG_ID,
            COLUMN_TITLE,
            COLUMN_ARTIST,
            COLUMN_HAS_KARAOKE,
            COLUMN_HAS_LIPSYNC,
            COLUMN_HAS_VOCAL,
            COLUMN_HAS_DUET,
            COLUMN_API_KARAOKE_PATH,
            COLUMN_API_DUBSMASH_PATH,
            COLUMN_API_LYRICVID_PATH,
            COLUMN_API_DUET_PATH,
            COLUMN_API_THUMBNAIL_PATH,
            COLUMN_SPOTIFY,
            COLUMN_YOUTUBE,
            COLUMN_IS_VIP,
            COLUMN_PRICE,
            COLUMN_LOCAL_KARAOKE_PATH,
            COLUMN_LOCAL_LIPSYNC_PATH,
            COLUMN_LOCAL_VOCAL_PATH,
            COLUMN_LOCAL_DUET_PATH,
            COLUMN_LOCAL_THUMBNAIL_PATH,
            COLUMN_LOCAL_LYRICS_PATH,
    };

    /**
     * Each local path is UNIQUE, but SQLite lets NULL repeat, so only two songs holding the same
     * non-null path clash. The songs_ row with that path is then removed when upsertSong writes
     * another song.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(
                "CREATE TABLE " + TABLE_NAME + "("
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + COLUMN_TITLE + " TEXT NOT NULL,"
                        + COLUMN_ARTIST + " TEXT NOT NULL,"
                        + COLUMN_SONG_ID + " INT UNIQUE NOT NULL,"
                        + COLUMN_LOCAL_KARAOKE_PATH + " TEXT UNIQUE,"
                        + COLUMN_LOCAL_LIPSYNC_PATH + " TEXT UNIQUE,"
                        + COLUMN_LOCAL_VOCAL_PATH + " TEXT UNIQUE,"
                        + COLUMN_LOCAL_DUET_PATH + " TEXT UNIQUE,"
                        + COLUMN_LOCAL_THUMBNAIL_PATH + " TEXT UNIQUE,"
                        + COLUMN_LOCAL_LYRICS_PATH + " TEXT UNIQUE,"
                        + COLUMN_SPOTIFY + " TEXT,"
                        + COLUMN_YOUTUBE + " TEXT,"
                        + COLUMN_IS_VIP + " BOOLEAN NOT NULL,"
                        + COLUMN_PRICE + " INT DEFAULT 0,"
                        + COLUMN_API_KARAOKE_PATH + " TEXT,"
                        + COLUMN_API_DUBSMASH_PATH + " TEXT,"
                        + COLUMN_API_LYRICVID_PATH + " TEXT,"
                        + COLUMN_API_DUET_PATH + " TEXT,"
                        + COLUMN_API_THUMBNAIL_PATH + " TEXT,"
                        + COLUMN_HAS_KARAOKE + " BOOLEAN DEFAULT 0,"
                        + COLUMN_HAS_LIPSYNC + " BOOLEAN DEFAULT 0,"
                        + COLUMN_HAS_VOCAL + " BOOLEAN DEFAULT 0,"
                        + COLUMN_HAS_DUET + " BOOLEAN DEFAULT 0,"
                        + COLUMN_LAST_USE + " INT DEFAULT 0"
                        + ");"
        );
    }

    /**
     * All cached songs are lost, including their local path records. The DDL duplicates
     * createTable and must match it, because fresh installs and upgraded installs each take their
     * schema from a different method.
     */
    public static void recreateTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(
                "DROP TABLE IF EXISTS " + TABLE_NAME
        );

        sqLiteDatabase.execSQL(
                "CREATE TABLE " + TABLE_NAME + "("
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + COLUMN_TITLE + " TEXT NOT NULL,"
                        + COLUMN_ARTIST + " TEXT NOT NULL,"
                        + COLUMN_SONG_ID + " INT UNIQUE NOT NULL,"
                        + COLUMN_LOCAL_KARAOKE_PATH + " TEXT UNIQUE,"
                        + COLUMN_LOCAL_LIPSYNC_PATH + " TEXT UNIQUE,"
                        + COLUMN_LOCAL_VOCAL_PATH + " TEXT UNIQUE,"
                        + COLUMN_LOCAL_DUET_PATH + " TEXT UNIQUE,"
                        + COLUMN_LOCAL_THUMBNAIL_PATH + " TEXT UNIQUE,"
                        + COLUMN_LOCAL_LYRICS_PATH + " TEXT UNIQUE,"
                        + COLUMN_SPOTIFY + " TEXT,"
                        + COLUMN_YOUTUBE + " TEXT,"
                        + COLUMN_IS_VIP + " BOOLEAN NOT NULL,"
                        + COLUMN_PRICE + " INT DEFAULT 0,"
                        + COLUMN_API_KARAOKE_PATH + " TEXT,"
                        + COLUMN_API_DUBSMASH_PATH + " TEXT,"
                        + COLUMN_API_LYRICVID_PATH + " TEXT,"
                        + COLUMN_API_DUET_PATH + " TEXT,"
                        + COLUMN_API_THUMBNAIL_PATH + " TEXT,"
                        + COLUMN_HAS_KARAOKE + " BOOLEAN DEFAULT 0,"
                        + COLUMN_HAS_LIPSYNC + " BOOLEAN DEFAULT 0,"
                        + COLUMN_HAS_VOCAL + " BOOLEAN DEFAULT 0,"
                        + COLUMN_HAS_DUET + " BOOLEAN DEFAULT 0,"
                        + COLUMN_LAST_USE + " INT DEFAULT 0"
                        + ");"
        );
    }
}
