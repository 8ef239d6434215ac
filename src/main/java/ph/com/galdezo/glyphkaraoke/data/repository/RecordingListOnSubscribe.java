/*
 * Loads every saved recording from the local database when an RxJava Observable is subscribed.
 * RecordingRepository.getRecordings passes itself in, and call() reaches that repository's
 * package-private GlyphDatabase to open it, query the table, build Recording objects and close it
 * again before emitting. The list is emitted once and then completion follows, all on the thread
 * that subscribes.
 */
package ph.com.galdezo.glyphkaraoke.data.repository;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import ph.com.galdezo.glyphkaraoke.data.database.tables.RecordingTable;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;

import rx.Observable;
import rx.Subscriber;

public class RecordingListOnSubscribe implements Observable.OnSubscribe<List<Recording>> {

    final RecordingRepository repository;

    public RecordingListOnSubscribe(RecordingRepository repository) {
        this.repository = repository;
    }

    @Override
    public void call(Subscriber<? super List<Recording>> subscriber) {
        // Skips all database work if the subscriber left before the call started.
        if (!subscriber.isUnsubscribed()) {
            repository.database.open();
            repository.database.database.beginTransaction();
            List<Recording> recordings = new ArrayList<>();
            // Fetches all rows with the highest _id first; an empty table yields an empty list
            // that is still emitted.
            Cursor cursor = repository.database.database.query("recordings_", RecordingTable.columns, null, null, null, null, "_id DESC");
            while (cursor.moveToNext()) {
                // Indexes must follow the order of RecordingTable.columns; index 10 is a 0/1 flag
                // read as boolean.
                recordings.add(new Recording(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7),
                        cursor.getString(8), cursor.getString(9), cursor.getInt(10) != 0));
            }
            cursor.close();
            repository.database.commitTransaction();
            repository.database.helper.close();
            // Checked again because the query may take time; a late unsubscribe drops the list,
            // but the database has already been closed either way.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(recordings);
                subscriber.onCompleted();
            }
        }
    }
}
