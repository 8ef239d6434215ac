/*
 * Manages karaoke recordings in two places: the local SQLite table that saveRecording and
 * deleteRecording write, and the remote API reached through ApiFacade. Each local method opens the
 * GlyphDatabase, makes one change inside a transaction and closes the helper again, so no
 * connection stays open between calls. getRecordings defers its read to RecordingListOnSubscribe,
 * which uses this object's database field. updateRecording takes its token from the current
 * Facebook session, while the feed methods take the API token from the caller.
 */
package ph.com.galdezo.glyphkaraoke.data.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.AccessToken;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.database.GlyphDatabase;
import ph.com.galdezo.glyphkaraoke.data.file.RecordingFileStore;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.model.RecordingsHolder;

import rx.Observable;

@Singleton
public class RecordingRepository {

    public Observable<List<Recording>> recordings;

    private final RecordingFileStore fileStore;

    public final ApiFacade apiFacade;

    /**
     * Package-private so RecordingListOnSubscribe, in the same package, can open and query it.
     */
    final GlyphDatabase database;

    @Inject
    public RecordingRepository(GlyphDatabase database,
                               RecordingFileStore fileStore,
                               ApiFacade apiFacade) {
        this.database = database;
        this.fileStore = fileStore;
        this.apiFacade = apiFacade;

    }

    public boolean deleteRecording(Recording recording) {
        // The database is opened and closed inside each call, so every method pairs open() with
        // helper.close().
        database.open();
        database.database.beginTransaction();
        // Rows are matched by local path, so every row with that path is deleted, and finding no
        // match is not an error.
        database.database.delete("recordings_", "local_path_ = ?", new String[]{recording.localPath});
        database.commitTransaction();
        database.helper.close();
        // The return value reports only the file removal, not whether any row was deleted.
        return RecordingFileStore.deleteFiles(recording);

    }

    public void saveRecording(Recording recording) {
        database.open();
        database.database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("song_id_", recording.songId);
        values.put("title_", recording.songTitle);
        values.put("artist_", recording.artist);
        values.put("screen_name_", recording.screenName);
        values.put("type_", recording.type);
        values.put("date_created_", recording.date);
        values.put("description_", recording.description);
        values.put("score_", recording.score);
        values.put("local_path_", recording.localPath);
        values.put("local_thumbnail_path_", recording.localThumbnailPath);
        // Stored as 1 or 0, which the reader turns back into a boolean with getInt(10) != 0.
        values.put("column_is_private_", recording.isPrivate ? 1 : 0);
        // No _id is put. On a constraint conflict, SQLite removes the clashing row and inserts
        // this one in its place.
        database.database.insertWithOnConflict("recordings_", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        database.commitTransaction();
        database.helper.close();
    }

    public Observable<List<Recording>> getRecordings() {
        // Every subscription runs the query again, so each subscriber sees the table as it is at
        // subscribe time.
        return Observable.create(new RecordingListOnSubscribe(this));
    }

    public Observable<RecordingsHolder> getIdolFeeds(String apiToken, int page, int limit) {
        return apiFacade.getIdolFeeds(apiToken, page, limit);
    }

    public Observable<RecordingsHolder> getMyRecordings(String apiToken, int page, int limit) {
        return apiFacade.getMyRecordings(apiToken, page, limit);
    }

    /**
     * getCurrentAccessToken() returns null without a logged-in Facebook session; the update then
     * ends in an error instead of a call.
     */
    public Observable<String> updateRecording(Recording recording) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return Observable.error(new RuntimeException("Please log in first."));
        }
        return apiFacade.updateRecording(accessToken.getToken(), recording);
    }
}
