/*
 * Stores the promo song list as song ids only, and reuses the song id column name from songs_ so
 * the two tables can be matched. The UNIQUE constraint gives each song at most one promo row.
 */
package ph.com.galdezo.glyphkaraoke.data.database.tables;

import android.database.sqlite.SQLiteDatabase;

public class PromoSongsTable {
    public static final String TABLE_NAME = "promo_songs_";
    public static final String[] columns = {
            SongsTable.COLUMN_SONG_ID,
    };

    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(
                "CREATE TABLE " + TABLE_NAME
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + SongsTable.COLUMN_SONG_ID + " INT UNIQUE NOT NULL);"
        );
    }

    /**
     * Drops every promo entry. This DDL must match createTable, because a fresh install and an
     * upgraded install each get their schema from a different method.
     */
    public static void recreateTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(
                "DROP TABLE IF EXISTS " + TABLE_NAME
        );

        sqLiteDatabase.execSQL(
                "CREATE TABLE " + TABLE_NAME
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + SongsTable.COLUMN_SONG_ID + " INT UNIQUE NOT NULL);"
        );
    }
}
