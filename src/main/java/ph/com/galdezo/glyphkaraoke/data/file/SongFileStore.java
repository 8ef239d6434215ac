/*
 * Deletes the locally stored files of a song and reports whether every existing one was removed.
 * The work is done in a static method, so no instance or state is involved.
 */
package ph.com.galdezo.glyphkaraoke.data.file;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

@Singleton
public class SongFileStore {

    @Inject
    public SongFileStore() {
    }

    /**
     * The six paths fall into two flags. A failed delete of an existing file clears its group's
     * flag. Returns false when either flag is false.
     */
    public static boolean deleteFiles(Song song) {
        // The karaoke, lipsync, vocal and duet paths feed this flag, and the thumbnail and lyrics
        // paths feed the other. A null path or a missing file leaves its flag untouched, so a song
        // with nothing on disk returns true.
        boolean mediaDeleted = true;
        boolean lyricsDeleted = true;

        if(song.localKaraokePath != null) {
            File karaoke = new File(song.localKaraokePath);
            if (karaoke.exists()) {
                mediaDeleted = karaoke.delete();
            }
        }

        if(song.localLipsyncPath != null) {
            File lipsync = new File(song.localLipsyncPath);
            if (lipsync.exists()) {
                // The &= operator always evaluates its right side, so each remaining file in the
                // group is still deleted after an earlier failure.
                mediaDeleted &= lipsync.delete();
            }
        }

        if(song.localVocalPath != null) {
            File vocal = new File(song.localVocalPath);
            if (vocal.exists()) {
                mediaDeleted &= vocal.delete();
            }
        }

        if(song.localDuetPath != null) {
            File duet = new File(song.localDuetPath);
            if (duet.exists()) {
                mediaDeleted &= duet.delete();
            }
        }

        if(song.localThumbnailPath != null) {
            File thumbnail = new File(song.localThumbnailPath);
            if (thumbnail.exists()) {
                lyricsDeleted = thumbnail.delete();
            }
        }

        if(song.localLyricsPath != null) {
            File lyrics = new File(song.localLyricsPath);
            if (lyrics.exists()) {
                lyricsDeleted &= lyrics.delete();
            }
        }

        if (!mediaDeleted || !lyricsDeleted) {
            return false;
        }

        return true;
    }

}
