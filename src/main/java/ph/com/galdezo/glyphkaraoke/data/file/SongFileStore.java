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
        boolean mediaDeleted = true;
        boolean lyricsDeleted = true;

        if(song.mediaUrl != null) {
            File media = new File(song.mediaUrl);
            if (media.exists()) {
                mediaDeleted = media.delete();
            }
        }

        if(song.thumbnailUrl != null) {
            File thumbnail = new File(song.thumbnailUrl);
            if (thumbnail.exists()) {
                mediaDeleted &= thumbnail.delete();
            }
        }

        if(song.lyricsUrl != null) {
            File lyrics = new File(song.lyricsUrl);
            if (lyrics.exists()) {
                mediaDeleted &= lyrics.delete();
            }
        }

        if(song.album != null) {
            File albumThumb = new File(song.album);
            if (albumThumb.exists()) {
                mediaDeleted &= albumThumb.delete();
            }
        }

        if(song.lyricsVersion != null) {
            File version = new File(song.lyricsVersion);
            if (version.exists()) {
                lyricsDeleted = version.delete();
            }
        }

        if(song.genre != null) {
            File genre = new File(song.genre);
            if (genre.exists()) {
                lyricsDeleted &= genre.delete();
            }
        }

        if (!mediaDeleted || !lyricsDeleted) {
            return false;
        }

        return true;
    }

}
