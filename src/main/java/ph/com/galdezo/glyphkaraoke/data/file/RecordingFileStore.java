/*
 * Deletes a recording's local video file and local thumbnail file and reports whether both
 * deletions went through.
 */
package ph.com.galdezo.glyphkaraoke.data.file;

import android.app.Application;
import android.content.Context;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;

@Singleton
public class RecordingFileStore {

    private final Context context;

    @Inject
    public RecordingFileStore(Application context) {
        this.context = context;
    }

    /**
     * A null path, or a file that does not exist, counts as deleted. Both deletions are attempted
     * even when the first fails, and false means an existing file could not be removed.
     */
    public static boolean deleteFiles(Recording recording) {
        boolean videoDeleted = true;
        boolean audioDeleted = true;

        if(recording.localPath != null) {
            File video = new File(recording.localPath);
            if (video.exists()) {
                videoDeleted = video.delete();
            }
        }

        if(recording.localThumbnailPath != null) {
            File audio = new File(recording.localThumbnailPath);
            if (audio.exists()) {
                audioDeleted = audio.delete();
            }
        }

        if (!videoDeleted || !audioDeleted) {
            return false;
        }

        return true;
    }

}
