package ph.com.galdezo.glyphkaraoke.util;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;

import timber.log.Timber;

/**
 * Holds the FFmpeg handle and the context that the FfmpegUtil$n response handlers reuse to chain
 * further commands and read command strings.
 */
public class FfmpegUtil {

    public FFmpeg ffmpeg;
    private final String logTag = "SongIdols - FfmpegUtil";
    public Context context;
    private final int retryLimit = 5;

    public FfmpegUtil(Context context) {
        this.context = context;

        try {

            // load FFMPEG library for FFMPEG operations
            ffmpeg = FFmpeg.getInstance(context);
            LoadBinaryResponseHandler responseHandler = new LoadBinaryResponseHandler() {};

            ffmpeg.loadBinary(responseHandler);

        } catch (Exception e) {
            // Failures are logged, not thrown, so the object is always constructed; ffmpeg stays
            // null if the failure came from the first step.
            Timber.e(e, "[FfmpegUtil] Exception loading ffmpeg binary");
        }
    }

    /**
     * Mixes a finished take for its mode. Each command gets the take, the song's media and the
     * output path; the mode's handler moves the output over the take and reports to the caller.
     */
    public void overlayMedia(String mode, Recording recording, String mediaPath, FfmpegProcessHandler handler) {
        String base = stripExtension(recording.localPath);
        ExecuteBinaryResponseHandler responseHandler;
        int command;
        String output;
        switch (mode) {
            case "lyrics":
                command = R.string.ffmpeg_lyrics_mix;
                output = base + "-vocal_output.mp3";
                responseHandler = new FfmpegUtil$2(this, base, recording.localPath, handler);
                break;
            case "karaoke":
                command = R.string.ffmpeg_karaoke_mix;
                output = base + "-karaoke-temp.aac";
                responseHandler = new FfmpegUtil$3(this, base, recording.localPath, handler, base, output);
                break;
            case "dubsmash":
                command = R.string.ffmpeg_dubsmash_overlay;
                output = base + "-lipsync_output.mp4";
                responseHandler = new FfmpegUtil$5(this, base, recording.localPath, handler);
                break;
            default:
                command = R.string.ffmpeg_duet_overlay;
                output = base + "-duet_output.mp4";
                responseHandler = new FfmpegUtil$6(this, base, recording.localPath, handler);
                break;
        }
        try {
            ffmpeg.execute(splitCommand(context.getString(command, recording.localPath, mediaPath, output)), responseHandler);
        } catch (Exception e) {
            Timber.e(e, "[FfmpegUtil] Exception overlaying media");
        }
    }

    /**
     * Splits on whitespace but keeps a double-quoted span as one argument without its quotes: -i
     * "my song.mp3" out.mp3 gives [-i, my song.mp3, out.mp3]. Empty quotes give an empty argument,
     * and an unmatched quote stays part of its word. Empty input gives an empty array.
     */
    public static String[] splitCommand(String command) {
        ArrayList<String> matchList = new ArrayList<String>();
        Pattern regex = Pattern.compile("\"([^\"]*)\"|(\\S+)");
        Matcher regexMatcher = regex.matcher(command);
        while (regexMatcher.find()) {
            if (regexMatcher.group(1) != null) {
                // Add double-quoted string without the quotes
                matchList.add(regexMatcher.group(1));
            } else {
                // Add unquoted word
                matchList.add(regexMatcher.group(2));
            }
        }
        return matchList.toArray(new String[matchList.size()]);
    }

    /**
     * Always drops the last four characters, so "dir/song.mp3" becomes "dir/song". Paths shorter
     * than four characters throw StringIndexOutOfBoundsException.
     */
    public static String stripExtension(String filePath) {
        return filePath.substring(0, filePath.length() - 4);
    }

    public interface FfmpegProcessHandler {
        void onMessage(String message);
        void onFinish();
    }

}
