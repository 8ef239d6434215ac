package ph.com.galdezo.glyphkaraoke.util;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;

public class FfmpegUtil$2 extends ExecuteBinaryResponseHandler {
        final FfmpegUtil ffmpegUtil;
        final FfmpegUtil.FfmpegProcessHandler handler;
        final String vocalAudioName;
        final String outputFile;

        public FfmpegUtil$2(FfmpegUtil ffmpegUtil, String vocalAudioName, String outputFile,
                FfmpegUtil.FfmpegProcessHandler handler) {
            this.ffmpegUtil = ffmpegUtil;
            this.vocalAudioName = vocalAudioName;
            this.outputFile = outputFile;
            this.handler = handler;
        }

        /**
         * The temp AAC is deleted on every call, before the message is passed on with a "vocal - "
         * prefix.
         */
        @Override
        public final void onFailure(String message) {
            long currentTime = System.currentTimeMillis();
            String[] filesToDelete = {
                    vocalAudioName + "-karaoke-temp.aac",
            };
            for(String filename : filesToDelete) {
                File f = new File(filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            handler.onMessage("vocal - " + message);
        }

        /**
         * The old .mp3 is deleted first because File.renameTo may not replace an existing target.
         * For example, song-vocal_output.mp3 becomes song.mp3.
         */
        @Override
        public final void onSuccess(String message) {

            // rename output; without an output the take is kept and reported as a failure
            if (!new File(vocalAudioName + "-vocal_output.mp3").exists()) {
                onFailure(message);
                return;
            }
            new File(vocalAudioName + ".mp3").delete();
            new File(vocalAudioName + "-vocal_output.mp3").renameTo(new File(vocalAudioName + ".mp3"));

            long currentTime = System.currentTimeMillis();
            // The temp file is removed before onFinish, so the caller sees only the final file.
            // The exists check skips files that are already gone.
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
