/*
 * Writes songs into the local SQLite store through one shared writable connection. A caller must
 * call open() first, because database stays null until then. insertFeaturedSong and
 * insertPromoSong first write the full song row through upsertSong, then record its id in the
 * featured or promo list table. joinPairs is a helper that builds a comma-separated column string
 * for SQL.
 */
package ph.com.galdezo.glyphkaraoke.data.database;

import android.app.Application;
import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.database.tables.FeaturedSongsTable;
import ph.com.galdezo.glyphkaraoke.data.database.tables.PromoSongsTable;
import ph.com.galdezo.glyphkaraoke.data.database.tables.SongsTable;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

@Singleton
public class GlyphDatabase {

	/**
	 * Set only by open(); every insert method dereferences it.
	 */
	public SQLiteDatabase database;
	public GlyphSQLiteHelper helper;

	@Inject
	public GlyphDatabase(Application application) {
		helper = new GlyphSQLiteHelper(application);
	}

	public final void open() throws SQLException {
		database = helper.getWritableDatabase();
	}

	/**
	 * Must be paired with an earlier beginTransaction on database. Without
	 * setTransactionSuccessful the work would be rolled back when the transaction ends.
	 */
	public final void commitTransaction() {
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	// Only the first column gets the prefix; the rest are joined with commas
	public static String joinPairs(String[] prefixes, String[] columnValues) {
		// Worked example: prefixes {"s"} and columns {"a","b"} give "s.a,b". Empty columns give
		// "". prefixes must hold at least one element whenever columns is non-empty.
		StringBuilder str = new StringBuilder(columnValues.length);
		for (int i = 0; i < columnValues.length; i++) {
			if (i == 0) {
				str.append(prefixes[i])
						.append(".");
			}
			str.append(i == columnValues.length - 1 ? columnValues[i] : columnValues[i] + ",");
		}
		return str.toString();
	}

	public final void insertFeaturedSong(Song song) {
		// The song row is written first, so the list entry always points at a cached song.
		upsertSong(song);

		ContentValues values = new ContentValues();
		values.put(SongsTable.COLUMN_SONG_ID, song.id);

		// song_id_ is UNIQUE in this table, so adding the same song again replaces its row rather
		// than making a duplicate.
		database.insertWithOnConflict(FeaturedSongsTable.TABLE_NAME, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);

		values.clear();
	}

	public final void insertPromoSong(Song song) {
		upsertSong(song);

		ContentValues values = new ContentValues();
		values.put(SongsTable.COLUMN_SONG_ID, song.id);

		database.insertWithOnConflict(PromoSongsTable.TABLE_NAME, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);

		values.clear();
	}

	/**
	 * CONFLICT_REPLACE deletes any row that clashes on a UNIQUE column and inserts a new one. That
	 * covers song_id_ and also any non-null local path that is already held by another song, whose
	 * row is then lost. The replacement row gets a new _id.
	 */
	public final void upsertSong(Song song) {
		ContentValues values = new ContentValues();

		values.put(SongsTable.COLUMN_SONG_ID, song.id);
		values.put(SongsTable.COLUMN_TITLE, song.title);
		values.put(SongsTable.COLUMN_ARTIST, song.artist);
		values.put(SongsTable.COLUMN_HAS_KARAOKE, song.hasKaraoke ? 1 : 0);
		values.put(SongsTable.COLUMN_HAS_LIPSYNC, song.hasLipsync ? 1 : 0);
		values.put(SongsTable.COLUMN_HAS_VOCAL, song.hasVocal ? 1 : 0);
		values.put(SongsTable.COLUMN_HAS_DUET, song.hasDuet ? 1 : 0);

		values.put(SongsTable.COLUMN_API_KARAOKE_PATH, song.apiKaraokePath);
		values.put(SongsTable.COLUMN_API_DUBSMASH_PATH, song.apiDubsmashPath);
		values.put(SongsTable.COLUMN_API_LYRICVID_PATH, song.apiLyricvidPath);
		values.put(SongsTable.COLUMN_API_DUET_PATH, song.apiDuetPath);
		values.put(SongsTable.COLUMN_API_THUMBNAIL_PATH, song.apiThumbnailPath);

		values.put(SongsTable.COLUMN_SPOTIFY, song.spotify);
		values.put(SongsTable.COLUMN_YOUTUBE, song.youtube);
		values.put(SongsTable.COLUMN_IS_VIP, song.isExplicit ? 1 : 0);
		values.put(SongsTable.COLUMN_PRICE, song.rating);

		values.put(SongsTable.COLUMN_LOCAL_KARAOKE_PATH, song.localKaraokePath);
		values.put(SongsTable.COLUMN_LOCAL_LIPSYNC_PATH, song.localLipsyncPath);
		values.put(SongsTable.COLUMN_LOCAL_VOCAL_PATH, song.localVocalPath);
		values.put(SongsTable.COLUMN_LOCAL_DUET_PATH, song.localDuetPath);
		values.put(SongsTable.COLUMN_LOCAL_THUMBNAIL_PATH, song.localThumbnailPath);
		values.put(SongsTable.COLUMN_LOCAL_LYRICS_PATH, song.localLyricsPath);

		// Stamped in milliseconds on every upsert, including those made by the featured and promo
		// inserts.
		values.put(SongsTable.COLUMN_LAST_USE, System.currentTimeMillis());

		database.insertWithOnConflict(SongsTable.TABLE_NAME, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);

		values.clear();
	}
}
