/*
 * Reads songs for the UI from two sources. The local SQLite tables hold the featured and promo
 * lists as rows joined on song_id_ to the main songs table, and the remote API serves paged
 * library queries. Every local read opens the database, queries, maps each row by column position
 * with toSong and closes the helper again, so no call depends on state left open by another.
 * Stored-list reads are deferred Observables, while getSong runs synchronously on the caller's
 * thread.
 */
package ph.com.galdezo.glyphkaraoke.data.repository;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.database.GlyphDatabase;
import ph.com.galdezo.glyphkaraoke.data.database.tables.FeaturedSongsTable;
import ph.com.galdezo.glyphkaraoke.data.database.tables.PromoSongsTable;
import ph.com.galdezo.glyphkaraoke.data.database.tables.SongsTable;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.SongMapper;
import ph.com.galdezo.glyphkaraoke.data.file.SongFileStore;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.model.SongLibrary;

import rx.Observable;
import rx.Subscriber;

@Singleton
public class SongRepository {

    public Observable<List<Song>> promoSongsObservable;

    public final GlyphDatabase database;

    public final ApiFacade apiFacade;

    @Inject
    public SongRepository(GlyphDatabase database, ApiFacade apiFacade, SongMapper songMapper,
                          SongFileStore songFileStore) {
        this.database = database;
        this.apiFacade = apiFacade;
    }

    /**
     * The featured songs stored by SongDownloader.
     */
    public Observable<List<Song>> getSongs() {
        return storedSongs(FeaturedSongsTable.TABLE_NAME);
    }

    /**
     * Same join as getSongs() but against the promo table; an empty promo table emits an empty
     * list, not an error.
     */
    public Observable<List<Song>> getPromoSongs() {
        return storedSongs(PromoSongsTable.TABLE_NAME);
    }

    /**
     * Goes straight to apiFacade with page and limit unchanged; nothing is cached or written to
     * the local tables here.
     */
    public Observable<SongLibrary> getSongs(String authKey, String filter, int page, int limit) {
        return apiFacade.getSongs(authKey, filter, page, limit);
    }

    /**
     * Copies the local file paths of the stored row, if any, into the song.
     */
    public Song getSong(Song song) {
        // The id is bound through the "?" selection argument as a string, for example id 42
        // becomes "42".
        String[] songId = new String[]{String.valueOf(song.id)};
        database.open();
        Cursor cursor = database.database.query(SongsTable.TABLE_NAME, SongsTable.columns,
                SongsTable.COLUMN_SONG_ID + "=?", songId, null, null, null);
        // Only the first matching row is read. With no row the song comes back unchanged, keeping
        // whatever local paths it already had.
        if (cursor.moveToNext()) {
            Song stored = toSong(cursor);
            // The argument is mutated in place and the same object is returned; only the six local
            // path fields are taken from the stored row.
            song.localKaraokePath = stored.localKaraokePath;
            song.localLipsyncPath = stored.localLipsyncPath;
            song.localVocalPath = stored.localVocalPath;
            song.localDuetPath = stored.localDuetPath;
            song.localThumbnailPath = stored.localThumbnailPath;
            song.localLyricsPath = stored.localLyricsPath;
        }
        // Cursor is closed before the helper, and closing the helper ends the database session, so
        // the next read must call open() again.
        cursor.close();
        database.helper.close();
        return song;
    }

    /**
     * Observable.create defers the query until subscription, running it once per subscriber on the
     * subscribing thread. table is spliced into the SQL text, so it must name a table that has
     * song_id_ and _id columns.
     */
    private Observable<List<Song>> storedSongs(final String table) {
        return Observable.create(new Observable.OnSubscribe<List<Song>>() {
            @Override
            public void call(Subscriber<? super List<Song>> subscriber) {
                database.open();
                // The literal songs_ and song_id_ must stay in step with SongsTable, and ORDER BY
                // table._id keeps the stored list order. toSong reads by index, so the select list
                // must follow SongsTable.columns order.
                Cursor cursor = database.database.rawQuery("SELECT "
                        + GlyphDatabase.joinPairs(new String[]{SongsTable.TABLE_NAME}, SongsTable.columns)
                        + " FROM songs_ INNER JOIN " + table + " ON songs_.song_id_=" + table
                        + ".song_id_ ORDER BY " + table + "._id", null);
                List<Song> songs = new ArrayList<>();
                while (cursor.moveToNext()) {
                    songs.add(toSong(cursor));
                }
                cursor.close();
                database.helper.close();
                // The whole list is emitted once, then completion follows: three joined rows give
                // one onNext carrying a three-element list.
                subscriber.onNext(songs);
                subscriber.onCompleted();
            }
        });
    }

    // Columns in SongsTable.columns order, mapped back as GlyphDatabase.upsertSong stores them
    private static Song toSong(Cursor cursor) {
        // Integer columns become booleans by comparing with 0, so a stored 0 reads false and 1 or
        // any other value reads true. Column 15 is read as a float, and indexes run 0 to 21,
        // twenty-two columns in all.
        return new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) != 0,
                cursor.getInt(4) != 0, cursor.getInt(5) != 0, cursor.getInt(6) != 0, cursor.getString(7),
                cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11),
                cursor.getString(12), cursor.getString(13), cursor.getInt(14) != 0, cursor.getFloat(15),
                cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19),
                cursor.getString(20), cursor.getString(21));
    }
}
