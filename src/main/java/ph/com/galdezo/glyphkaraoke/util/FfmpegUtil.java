/*
 * Runs FFmpeg mixes that rewrite a recorded take in place. The constructor loads the FFmpeg
 * binary. overlayMedia then picks a command resource and a response handler by mode and fills the
 * command with the take path, the song media path and an output path built from the take path
 * minus its extension. It splits that command into arguments and runs it. On success each handler
 * checks that the output exists, renames it to the base path plus .mp3 or .mp4, deletes any
 * -karaoke-temp.aac side file and calls onFinish; on failure it deletes that file and passes a
 * step-prefixed message to onMessage. Karaoke mode takes two runs: KaraokeMixHandler starts a
 * combine run, and KaraokeCombineHandler ends the chain.
 */
package ph.com.galdezo.glyphkaraoke.util;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;

import timber.log.Timber;

/**
 * Holds the FFmpeg handle and the context that the nested response handlers reuse to chain
 * further commands and read command strings.
 */
public class FfmpegUtil {

    /**
     * Public so KaraokeMixHandler can start its second run on the same FFmpeg instance; it stays
     * null if getInstance throws.
     */
    public FFmpeg ffmpeg;
    private final String logTag = "SongIdols - FfmpegUtil";
    /**
     * Read by KaraokeMixHandler to load the combine command string.
     */
    public Context context;
    private final int retryLimit = 5;

    public FfmpegUtil(Context context) {
        this.context = context;

        // The empty LoadBinaryResponseHandler ignores every load callback, so only exceptions
        // thrown by getInstance or loadBinary themselves reach this catch, and they are only
        // logged.
        try {

            // load FFMPEG library for FFMPEG operations
            ffmpeg = FFmpeg.getInstance(context);
            LoadBinaryResponseHandler responseHandler = new LoadBinaryResponseHandler() {};

            ffmpeg.loadBinary(responseHandler);

        } catch (Exception e) {
            Timber.e(e, "[FfmpegUtil] Exception loading ffmpeg binary");
        }
    }

    /**
     * Mixes a finished take for its mode. Each command gets the take, the song's media and the
     * output path; the mode's handler moves the output over the take and reports to the caller.
     */
    public void overlayMedia(String mode, Recording recording, String mediaPath, FfmpegProcessHandler handler) {
        // Assumes a dot and three letters at the end: "/data/karaokes/take.mp4" gives base
        // "/data/karaokes/take", to which each mode appends its own suffix.
        String base = stripExtension(recording.localPath);
        ExecuteBinaryResponseHandler responseHandler;
        int command;
        String output;
        // Any mode other than "lyrics", "karaoke" and "dubsmash" falls to the duet command; a null
        // mode throws NullPointerException here, before the try block.
        switch (mode) {
            case "lyrics":
                command = R.string.ffmpeg_lyrics_mix;
                output = base + "-vocal_output.mp3";
                responseHandler = new LyricsMixHandler(this, base, recording.localPath, handler);
                break;
            case "karaoke":
                command = R.string.ffmpeg_karaoke_mix;
                output = base + "-karaoke-temp.aac";
                // The first karaoke run writes base-karaoke-temp.aac; passing that path as
                // vocalRemovedAudio makes it the audio input of the combine run that
                // KaraokeMixHandler starts on success.
                responseHandler = new KaraokeMixHandler(this, base, recording.localPath, handler, base, output);
                break;
            case "dubsmash":
                command = R.string.ffmpeg_dubsmash_overlay;
                output = base + "-lipsync_output.mp4";
                responseHandler = new DubsmashOverlayHandler(this, base, recording.localPath, handler);
                break;
            default:
                command = R.string.ffmpeg_duet_overlay;
                output = base + "-duet_output.mp4";
                responseHandler = new DuetOverlayHandler(this, base, recording.localPath, handler);
                break;
        }
        // If execute throws, the exception is only logged and the caller's handler gets neither
        // onMessage nor onFinish.
        try {
            // The three format arguments are filled in order with the take path, the song media
            // path and the output path, and splitCommand keeps quoted paths that contain spaces as
            // single arguments.
            ffmpeg.execute(splitCommand(context.getString(command, recording.localPath, mediaPath, output)), responseHandler);
        } catch (Exception e) {
            Timber.e(e, "[FfmpegUtil] Exception overlaying media");
        }
    }

    /**
     * Splits on whitespace but keeps double-quoted runs together without their quotes: -i "/a
     * b.mp4" -y out.mp4 gives the four arguments -i, /a b.mp4, -y and out.mp4. A pair of empty
     * quotes yields an empty argument, and a blank command yields an empty array.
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

    public static String stripExtension(String filePath) {
        // Drops the last four characters, so "take.mp4" becomes "take"; a string shorter than four
        // characters throws StringIndexOutOfBoundsException.
        return filePath.substring(0, filePath.length() - 4);
    }

    /**
     * Callback pair for the caller: onMessage receives the FFmpeg failure message prefixed with
     * the step name, and onFinish fires once the step's output has replaced the file at the base
     * path.
     */
    public interface FfmpegProcessHandler {
        void onMessage(String message);
        void onFinish();
    }

    /**
     * Finishes the lyrics mix: vocalAudioName is the base path, so with a take at "/d/take.mp3"
     * the run's "/d/take-vocal_output.mp3" is renamed to "/d/take.mp3".
     */
    public static class LyricsMixHandler extends ExecuteBinaryResponseHandler {
        final FfmpegUtil ffmpegUtil;
        final FfmpegUtil.FfmpegProcessHandler handler;
        final String vocalAudioName;
        final String outputFile;

        public LyricsMixHandler(FfmpegUtil ffmpegUtil, String vocalAudioName, String outputFile,
                FfmpegUtil.FfmpegProcessHandler handler) {
            this.ffmpegUtil = ffmpegUtil;
            this.vocalAudioName = vocalAudioName;
            this.outputFile = outputFile;
            this.handler = handler;
        }

        @Override
        public final void onFailure(String message) {
            String[] filesToDelete = {
                    vocalAudioName + "-karaoke-temp.aac",
            };
            // The exists check makes this a no-op when no temp file was left at this base path.
            for(String filename : filesToDelete) {
                File f = new File(filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            handler.onMessage("vocal - " + message);
        }

        @Override
        public final void onSuccess(String message) {

            // rename output; without an output the take is kept and reported as a failure
            if (!new File(vocalAudioName + "-vocal_output.mp3").exists()) {
                onFailure(message);
                return;
            }
            // The old file is deleted first so the rename target is free; the results of delete
            // and renameTo are not checked, so onFinish follows even if the move did not happen.
            new File(vocalAudioName + ".mp3").delete();
            new File(vocalAudioName + "-vocal_output.mp3").renameTo(new File(vocalAudioName + ".mp3"));

            String[] filesToDelete = {
                    vocalAudioName + "-karaoke-temp.aac",
            };
            for(String filename : filesToDelete) {
                File f = new File(filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            handler.onFinish();
        }
    }

    /**
     * Handles the karaoke step. On success it starts a second FFmpeg run that puts vocalRemovedAudio
     * onto the video, and KaraokeCombineHandler handles that run.
     */
    public static class KaraokeMixHandler extends ExecuteBinaryResponseHandler {
        final FfmpegUtil ffmpegUtil;
        final FfmpegUtil.FfmpegProcessHandler handler;
        final String karaokeVideoName;
        final String mixedVideoName;
        final String outputFile;
        /**
         * Holds base-karaoke-temp.aac, the first run's output, which becomes the audio input of
         * the combine command.
         */
        final String vocalRemovedAudio;

        public KaraokeMixHandler(FfmpegUtil ffmpegUtil, String karaokeVideoName, String outputFile,
                FfmpegUtil.FfmpegProcessHandler handler, String mixedVideoName, String vocalRemovedAudio) {
            this.ffmpegUtil = ffmpegUtil;
            this.karaokeVideoName = karaokeVideoName;
            this.outputFile = outputFile;
            this.handler = handler;
            this.mixedVideoName = mixedVideoName;
            this.vocalRemovedAudio = vocalRemovedAudio;
        }

        @Override
        public final void onFailure(String message) {
            // Only the temp audio is removed on failure; the take's .mp4 is left as it was.
            String[] filesToDelete = {
                    karaokeVideoName + "-karaoke-temp.aac",
            };
            for(String filename : filesToDelete) {
                File f = new File(filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            handler.onMessage("karaoke - " + message);
        }

        @Override
        public final void onSuccess(String message) {

            // The resource string is formatted with the audio, input video and output paths, then
            // split so quoted paths stay single arguments. Output goes to -karaoke_output.mp4,
            // which KaraokeCombineHandler moves over the .mp4.
            String[] patchAudioCmd = FfmpegUtil.splitCommand(ffmpegUtil.context.getResources().getString(R.string.ffmpeg_karaoke_combine, vocalRemovedAudio, karaokeVideoName + ".mp4", karaokeVideoName + "-karaoke_output.mp4"));
            try {
                // onFinish is not called here. Completion reaches the caller only through
                // KaraokeCombineHandler, and if starting the command throws, it is logged and neither
                // callback fires.
                ffmpegUtil.ffmpeg.execute(patchAudioCmd, new KaraokeCombineHandler(ffmpegUtil, karaokeVideoName, outputFile, handler));
            } catch (Exception e) {
                Timber.e(e, "[FfmpegUtil] Exception processing combineTrimmedKaraokeAudioToVideo");
            }
        }
    }

    /**
     * Handles the combine run started by KaraokeMixHandler. Its onSuccess is the end of the whole karaoke
     * chain.
     */
    static class KaraokeCombineHandler extends ExecuteBinaryResponseHandler {
        final FfmpegUtil ffmpegUtil;
        final FfmpegUtil.FfmpegProcessHandler handler;
        final String karaokeVideoName;
        final String outputFile;

        KaraokeCombineHandler(FfmpegUtil ffmpegUtil, String karaokeVideoName, String outputFile,
                FfmpegUtil.FfmpegProcessHandler handler) {
            this.ffmpegUtil = ffmpegUtil;
            this.karaokeVideoName = karaokeVideoName;
            this.outputFile = outputFile;
            this.handler = handler;
        }

        @Override
        public final void onFailure(String message) {
            // The temp audio is deleted on either outcome of the combine run, which is why
            // KaraokeMixHandler.onSuccess leaves it in place.
            String[] filesToDelete = {
                    karaokeVideoName + "-karaoke-temp.aac",
            };
            for(String filename : filesToDelete) {
                File f = new File(filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            handler.onMessage("karaokecom - " + message);
        }

        @Override
        public final void onSuccess(String message) {

            // rename output; without an output the take is kept and reported as a failure
            if (!new File(karaokeVideoName + "-karaoke_output.mp4").exists()) {
                onFailure(message);
                return;
            }
            // The combine run reads base.mp4 and writes to a separate file; with base "/d/take",
            // "/d/take-karaoke_output.mp4" then replaces "/d/take.mp4".
            new File(karaokeVideoName + ".mp4").delete();
            new File(karaokeVideoName + "-karaoke_output.mp4").renameTo(new File(karaokeVideoName + ".mp4"));

            // Deleted only now because the combine run needed it as its audio input.
            String[] filesToDelete = {
                    karaokeVideoName + "-karaoke-temp.aac",
            };
            for(String filename : filesToDelete) {
                File f = new File(filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            handler.onFinish();
        }
    }

    /**
     * Finishes the dubsmash overlay: on success base-lipsync_output.mp4 replaces base.mp4, and
     * failures are reported with the "lipsync - " prefix.
     */
    public static class DubsmashOverlayHandler extends ExecuteBinaryResponseHandler {
        final FfmpegUtil ffmpegUtil;
        final FfmpegUtil.FfmpegProcessHandler handler;
        final String mixedVideoName;
        final String outputFile;

        public DubsmashOverlayHandler(FfmpegUtil ffmpegUtil, String mixedVideoName, String outputFile,
                FfmpegUtil.FfmpegProcessHandler handler) {
            this.ffmpegUtil = ffmpegUtil;
            this.mixedVideoName = mixedVideoName;
            this.outputFile = outputFile;
            this.handler = handler;
        }

        @Override
        public final void onFailure(String message) {
            String[] filesToDelete = {
                    mixedVideoName + "-karaoke-temp.aac",
            };
            for(String filename : filesToDelete) {
                File f = new File(filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            handler.onMessage("lipsync - " + message);
        }

        @Override
        public final void onSuccess(String message) {

            // rename output; without an output the take is kept and reported as a failure
            if (!new File(mixedVideoName + "-lipsync_output.mp4").exists()) {
                onFailure(message);
                return;
            }
            new File(mixedVideoName + ".mp4").delete();
            new File(mixedVideoName + "-lipsync_output.mp4").renameTo(new File(mixedVideoName + ".mp4"));

            String[] filesToDelete = {
                    mixedVideoName + "-karaoke-temp.aac",
            };
            for(String filename : filesToDelete) {
                File f = new File(filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            handler.onFinish();
        }
    }

    /**
     * Same flow as DubsmashOverlayHandler for the duet overlay, with base-duet_output.mp4
     * replacing base.mp4 and failures reported with the "duet - " prefix.
     */
    public static class DuetOverlayHandler extends ExecuteBinaryResponseHandler {
        final FfmpegUtil ffmpegUtil;
        final FfmpegUtil.FfmpegProcessHandler handler;
        final String mixedVideoName;
        final String outputFile;

        public DuetOverlayHandler(FfmpegUtil ffmpegUtil, String mixedVideoName, String outputFile,
                FfmpegUtil.FfmpegProcessHandler handler) {
            this.ffmpegUtil = ffmpegUtil;
            this.mixedVideoName = mixedVideoName;
            this.outputFile = outputFile;
            this.handler = handler;
        }

        @Override
        public final void onFailure(String message) {
            String[] filesToDelete = {
                    mixedVideoName + "-karaoke-temp.aac",
            };
            for(String filename : filesToDelete) {
                File f = new File(filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            handler.onMessage("duet - " + message);
        }

        @Override
        public final void onSuccess(String message) {

            // rename output; without an output the take is kept and reported as a failure
            if (!new File(mixedVideoName + "-duet_output.mp4").exists()) {
                onFailure(message);
                return;
            }
            new File(mixedVideoName + ".mp4").delete();
            new File(mixedVideoName + "-duet_output.mp4").renameTo(new File(mixedVideoName + ".mp4"));

            String[] filesToDelete = {
                    mixedVideoName + "-karaoke-temp.aac",
            };
            for(String filename : filesToDelete) {
                File f = new File(filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            handler.onFinish();
        }
    }
}
