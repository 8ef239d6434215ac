/*
 * Holds one recording in an app-wide singleton, so a change made on one screen can be copied into
 * the matching recording of another screen's list. Matching is by id only, and a null held
 * recording matches nothing.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter.updater;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;

@Singleton
public class RecordingUpdater {

    /**
     * Set by setRecording and cleared by UserPresenter.loadRecordings on reload; while null,
     * matches and updateRecording return false.
     */
    public Recording recording;

    @Inject
    public RecordingUpdater() {

    }

    public final void setRecording(final Recording recording) {
        this.recording = recording;
    }

    /**
     * Copies the held recording's changes into the matching recording of a list; false when it
     * doesn't match.
     */
    public final boolean updateRecording(final Recording recording) {
        // Past this line, matches() has already shown this.recording is non-null. Example: holding
        // id 42, an item with id 42 is updated and true returned; an item with id 7 is left
        // untouched and false returned.
        if (recording == null || !matches(recording.id)) return false;
        recording.update(this.recording.description, this.recording.likeCount, this.recording.isLiked,
                this.recording.isPrivate, this.recording.score, this.recording.comments);
        return true;
    }

    public final boolean matches(final long recordingId) {
        if (recording == null) {
            return false;
        }

        if (recording.id == recordingId) {
            return true;
        }

        return false;
    }
}
