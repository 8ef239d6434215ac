package ph.com.galdezo.glyphkaraoke.presentation.presenter.updater;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;

/**
 * One shared holder for the whole component, so a recording set here is visible to every presenter
 * that injects it.
 */
@Singleton
public class RecordingUpdater {

    public Recording recording;

    @Inject
    public RecordingUpdater() {

    }

    public final void setRecording(final Recording recording) {
        this.recording = recording;
    }

    /**
     * False when no recording is held; otherwise compares ids only.
     */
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
