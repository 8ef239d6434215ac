/*
 * Writes a song's timed lyrics to a text file in the app's lyrics directory, with one line per
 * paragraph followed by one line per phrase and fields separated by "~". saveLyrics builds and
 * checks the target path, recreates the file, and calls writeLyricsEntry for each paragraph in
 * list order. All those calls share one writer, which saveLyrics opens and closes.
 */
package ph.com.galdezo.glyphkaraoke.data.file;

import android.app.Application;
import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.entity.LyricsEntity;
import ph.com.galdezo.glyphkaraoke.data.entity.PhraseEntity;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.util.FileStringUtil;
import ph.com.galdezo.glyphkaraoke.util.TimeUtil;

import timber.log.Timber;

@Singleton
public class LyricsFileStore {

    private final Context context;

    @Inject
    public LyricsFileStore(Application context) {
        this.context = context;
    }

    /**
     * The file is named title + artist + ".gkf", with / \\ and % replaced by _ as the media names
     * are. Returns the path on success. Any exception is
     * logged and yields null.
     */
    public final String saveLyrics(List<LyricsEntity> lyricsList, Song mediaInfo) {

        BufferedWriter lyricsWriter = null;

        try {
            String lyricsDir = FileStringUtil.getParsedLyricsDir(context);
            String fileName = lyricsDir + (mediaInfo.title + mediaInfo.artist).replaceAll("[/\\\\%]", "_") + ".gkf";
            File lyricsFile = new File(fileName);
            // The canonical path must fall under the lyrics directory; otherwise the IOException
            // goes to the catch below and the method returns null without touching any file.
            if (!isInsideDir(lyricsFile, new File(lyricsDir))) {
                throw new IOException("Lyrics file path is outside the lyrics directory");
            }
            // The old file is removed first because the stream below opens in append mode; without
            // this step a second save would add its lines after the old ones. A failed or needless
            // delete is ignored.
            lyricsFile.delete();

            lyricsWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(fileName, true), "UTF-8"));

            for (LyricsEntity lyrics : lyricsList) {
                writeLyricsEntry(lyricsWriter, lyrics);
            }

            lyricsWriter.flush();
            lyricsWriter.close();
            return fileName;

        } catch (Exception e) {
            Timber.e(e, "[LyricsFileStore] Exception storing lyrics");
        } finally {
            if (lyricsWriter != null) {
                try {
                    lyricsWriter.flush();
                    lyricsWriter.close();
                } catch (IOException ioe) {
                    Timber.w(ioe, "[LyricsFileStore] IOException flushing writer");
                }
            }
        }

        return null;
    }

    /**
     * Compares canonical paths after adding a trailing separator to the directory. For example, a
     * directory /a/lyrics does not accept /a/lyricsOld/x, because "/a/lyrics/" is not a prefix of
     * that path.
     */
    private static boolean isInsideDir(File file, File dir) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    private static void writeLyricsEntry(BufferedWriter writer, LyricsEntity lyric)
            throws IOException {
        List<PhraseEntity> phrases = lyric.getPhrases();
        StringBuilder sb = new StringBuilder();

        // Start and stop times are converted to milliseconds by TimeUtil before they are written.
        final int start = TimeUtil.parseDurationMillis(lyric.getStartTime());
        final int end = TimeUtil.parseDurationMillis(lyric.getStopTime());

        // Paragraph line layout is start~end~text~phraseCount, for example "1000~2500~Hello~2".
        sb.append(start).append("~").append(end).append("~");
        sb.append(lyric.getText()).append("~").append(phrases.size()).append("\n");

        // writes the lyrics paragraph to the file
        writer.write(sb.toString());
        sb.setLength(0); // reset String Builder
        int previousTimecode = 0;
        int phraseLength;
        // writes the phrases as well:
        for (PhraseEntity phrase : phrases) {
            phraseLength = phrase.getPhrase().length();
            // Each phrase line is start+offset~perChar~length~visible, where the offset is the
            // previous phrase's visible value, or 0 for the first phrase. Example: start 1000 with
            // "Hel" (duration 300, visible 400) and then "lo" (duration 200, visible 700) writes
            // offsets 1000 and 1400, lengths 3 and 2, and per-character values 300/3 and 200/2.
            sb.append(start + previousTimecode).append("~");
            // prevent dividing by zero
            sb.append(phraseLength > 0 ? phrase.getDuration() / phraseLength : 0).append("~");
            sb.append(phraseLength).append("~");
            sb.append(phrase.getVisible()).append("\n");

            writer.write(sb.toString());
            sb.setLength(0);
            previousTimecode = phrase.getVisible();
        }
    }

}
