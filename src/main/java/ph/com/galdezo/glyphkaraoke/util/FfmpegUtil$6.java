package ph.com.galdezo.glyphkaraoke.util;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;

/**
 * Handles the duet step. Its output lands in mixedVideoName-duet_output.mp4 and is moved over
 * mixedVideoName.mp4.
 */
public class FfmpegUtil$6 extends ExecuteBinaryResponseHandler {
        final FfmpegUtil ffmpegUtil;
        final FfmpegUtil.FfmpegProcessHandler handler;
        final String mixedVideoName;
        final String outputFile;

        public FfmpegUtil$6(FfmpegUtil ffmpegUtil, String mixedVideoName, String outputFile,
                FfmpegUtil.FfmpegProcessHandler handler) {
            this.ffmpegUtil = ffmpegUtil;
            this.mixedVideoName = mixedVideoName;
            this.outputFile = outputFile;
            this.handler = handler;
        }

        /**
         * The temp AAC is deleted on every message, then the message is forwarded prefixed "duet -
         * ".
         */
        @Override
        public final void onFailure(String message) {
            long currentTime = System.currentTimeMillis();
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

        /**
         * Delete before rename, since File.renameTo may not overwrite. For example,
         * clip-duet_output.mp4 becomes clip.mp4.
         */
        @Override
        public final void onSuccess(String message) {

            // rename output; without an output the take is kept and reported as a failure
            if (!new File(mixedVideoName + "-duet_output.mp4").exists()) {
                onFailure(message);
                return;
            }
            new File(mixedVideoName + ".mp4").delete();
            new File(mixedVideoName + "-duet_output.mp4").renameTo(new File(mixedVideoName + ".mp4"));

            long currentTime = System.currentTimeMillis();
            // Cleanup precedes onFinish so the caller never sees the temp file.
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
