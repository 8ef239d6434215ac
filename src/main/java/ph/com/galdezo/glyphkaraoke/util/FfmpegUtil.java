package ph.com.galdezo.glyphkaraoke.util;

import android.content.Context;
import android.text.TextUtils;

import com.github.hiteshsondhi88.libffmpeg.CpuArchHelper;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadLibraryAsyncTask;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.Log;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
            ffmpeg = FFmpeg.a(context);
            LoadBinaryResponseHandler responseHandler = new LoadBinaryResponseHandler() {};

            // pick the binary matching the device's CPU
            String cpuArchName = null;
            // Only x86 and ARMv7 get a binary name. Any other value falls to default and leaves
            // cpuArchName null, which the check below rejects like NONE.
            switch (CpuArchHelper.a()) {
                case x86:
                    Log.b("Loading FFmpeg for x86 CPU");
                    cpuArchName = "x86";
                    break;
                case ARMv7:
                    Log.b("Loading FFmpeg for armv7 CPU");
                    cpuArchName = "armeabi-v7a";
                    break;
                case NONE:
                    throw new FFmpegNotSupportedException("Device not supported");
                default:
                    break;
            }
            if (TextUtils.isEmpty(cpuArchName)) {
                throw new FFmpegNotSupportedException("Device not supported");
            }
            ffmpeg.b = new FFmpegLoadLibraryAsyncTask(ffmpeg.a, cpuArchName, responseHandler);
            ffmpeg.b.execute(new Void[0]);

        } catch (Exception e) {
            // Failures are logged, not thrown, so the object is always constructed; ffmpeg stays
            // null if the failure came from the first step.
            Timber.b(e, "[FfmpegUtil] Exception loading ffmpeg binary");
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
