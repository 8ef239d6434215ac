package ph.com.galdezo.glyphkaraoke.data.repository;

import android.content.ContentValues;

import com.facebook.AccessToken;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.database.GlyphDatabase;
import ph.com.galdezo.glyphkaraoke.data.file.RecordingFileStore;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;

import rx.Observable;

@Singleton
public class RecordingRepository {

    public Observable<List<Recording>> recordings;

    private final RecordingFileStore fileStore;

    public final ApiFacade apiFacade;

    final GlyphDatabase database;

    @Inject
    public RecordingRepository(GlyphDatabase database,
                               RecordingFileStore fileStore,
                               ApiFacade apiFacade) {
        this.database = database;
        this.fileStore = fileStore;
        this.apiFacade = apiFacade;

    }

    /**
     * Removes every row whose local path matches, then the files on disk. The returned value
     * reflects only the file deletion.
     */
    public boolean deleteRecording(Recording recording) {
        // The database is opened and closed inside each call, so every method pairs open() with
        // dbHelper.close().
        database.open();
        database.db.beginTransaction();
        database.db.delete("recordings_", "local_path_ = ?", new String[]{recording.localPath});
        database.commitTransaction();
        database.dbHelper.close();
        // Runs after the row is gone and the database is closed, so a failed file delete leaves
        // files without a row.
        return RecordingFileStore.deleteFiles(recording);

    }

    /**
     * _id is not written, so the table assigns it. isPrivate is stored as 1 or 0.
     */
    public void saveRecording(Recording recording) {
        database.open();
        database.db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("song_id_", Long.valueOf(recording.songId));
        values.put("title_", recording.title);
        values.put("artist_", recording.artist);
        values.put("screen_name_", recording.screenName);
        values.put("type_", recording.type);
        values.put("date_created_", recording.dateCreated);
        values.put("description_", recording.description);
        values.put("score_", Integer.valueOf(recording.score));
        values.put("local_path_", recording.localPath);
        values.put("local_thumbnail_path_", recording.localThumbnailPath);
        values.put("column_is_private_", Integer.valueOf(recording.isPrivate ? 1 : 0));
        // 5 replaces an existing row on conflict
        database.db.insertWithOnConflict("recordings_", null, values, 5);
        database.commitTransaction();
        database.dbHelper.close();
    }

    /**
     * getCurrentAccessToken() returns null without a logged-in Facebook session, and reading d
     * then throws a NullPointerException.
     */
    public Observable<String> updateRecording(Recording recording) {
        return apiFacade.updateRecording(AccessToken.getCurrentAccessToken().d, recording);
    }
}
