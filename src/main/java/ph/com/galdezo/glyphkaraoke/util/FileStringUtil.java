/*
 * Static helpers for lyric files and app storage, with no shared state. parseLyrics reads a
 * tilde-separated lyric file into LyricLine objects that carry their Phrase lists.
 * createOutputFile names a timestamped media file in a public Pictures subfolder. The get*Dir
 * methods build and create per-kind folders under the app's internal files directory, and
 * saveVideoThumbnail writes a small JPEG frame from a video.
 */
package ph.com.galdezo.glyphkaraoke.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ph.com.galdezo.glyphkaraoke.presentation.model.LyricLine;
import ph.com.galdezo.glyphkaraoke.presentation.model.Phrase;

public class FileStringUtil {

    public static final int DEFAULT_LIMIT = 5;

    // FILE UTIL METHODS

    public static ArrayList<LyricLine> parseLyrics(String file) throws IOException {
        ArrayList<LyricLine> lines = new ArrayList<>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line = "";
            while ((line = br.readLine()) != null) {
                // split drops trailing empty strings, so a line ending in an empty field has fewer
                // fragments and throws ArrayIndexOutOfBoundsException; a non-numeric time or count
                // throws NumberFormatException.
                String[] fragments = line.split("~");
                int startTime = Integer.parseInt(fragments[0]);
                int endTime = Integer.parseInt(fragments[1]);
                String text = fragments[2];
                int phraseCount = Integer.parseInt(fragments[3]);
                ArrayList<Phrase> thisLyricSegment = new ArrayList<>();
                for (int i = 0; i < phraseCount; i++) {
                    // If the file ends before count phrase lines are read, readLine returns null
                    // and the next split throws NullPointerException.
                    line = br.readLine();
                    fragments = line.split("~");
                    Phrase thisLyricPhrase = new Phrase(fragments[0], fragments[1], fragments[2], fragments[3]);
                    thisLyricSegment.add(thisLyricPhrase);
                }
                lines.add(new LyricLine(startTime, endTime, text, thisLyricSegment));
                thisLyricSegment.clear();
            }
        } finally {
            if (br != null) {
                br.close();
            }
        }
        return lines;
    }

    // type: 1 = image (.jpg), 2 = video (.mp4), 3 = audio (.mp3)
    public static File createOutputFile(int type, String prepend) {

        File outputFile = null;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GlyphKaraoki");
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {

            // Locale.US keeps the timestamp in ASCII digits whatever the device locale.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            if (type == 1) {
                outputFile = new File(mediaStorageDir.getPath() + File.separator + prepend + "_" + timeStamp + ".jpg");
            } else if (type == 2) {
                outputFile = new File(mediaStorageDir.getPath() + File.separator + prepend + "_" + timeStamp + ".mp4");
            } else if (type == 3) {
                outputFile = new File(mediaStorageDir.getPath() + File.separator + prepend + "_" + timeStamp + ".mp3");
            }
        }

        return outputFile;
    }

    public static String getKaraokesDir(Context context) {

        // The returned path ends with a separator so callers can append file names directly;
        // ensureDirectory's result is ignored, so the path comes back even when the folder could
        // not be made.
        String location = context.getFilesDir().getAbsolutePath() + File.separator + "karaokes" + File.separator;

        ensureDirectory(location);
        return location;
    }

    public static String getDuetsDir(Context context) {

        String location = context.getFilesDir().getAbsolutePath() + File.separator + "duets" + File.separator;

        ensureDirectory(location);
        return location;
    }

    public static String getLyricVidsDir(Context context) {

        String location = context.getFilesDir().getAbsolutePath() + File.separator + "lyricvids" + File.separator;

        ensureDirectory(location);
        return location;
    }

    public static String getLipsyncsDir(Context context) {

        String location = context.getFilesDir().getAbsolutePath() + File.separator + "lipsyncs" + File.separator;

        ensureDirectory(location);
        return location;
    }

    public static String getParsedLyricsDir(Context context) {

        String location = context.getFilesDir().getAbsolutePath() + File.separator + "parsedlyrics" + File.separator;

        ensureDirectory(location);
        return location;
    }

    public static String getThumbsDir(Context context) {

        String location = context.getFilesDir().getAbsolutePath() + File.separator + "thumbs" + File.separator;

        ensureDirectory(location);
        return location;
    }


    /**
     * Returns false when mkdirs fails, including when a regular file already sits at the path.
     */
    private static boolean ensureDirectory(String filePath) {

        File dirFile = new File(filePath);

        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return dirFile.mkdirs();
        } else {
            return true;
        }


    }

    public static String saveVideoThumbnail(String videoPath, String thumbPath) throws IOException {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        // Center-crops and scales the frame to 200 by 200 pixels.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
        FileOutputStream out = new FileOutputStream(thumbPath);
        try {
            // The finally closes the stream even if compress throws, which can leave a partial
            // file at thumbPath.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
        } finally {
            out.close();
        }
        return thumbPath;
    }
}
