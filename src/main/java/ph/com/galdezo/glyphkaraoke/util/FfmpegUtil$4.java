package ph.com.galdezo.glyphkaraoke.util;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;

/**
 * Handles the combine run started by FfmpegUtil$3. Its onSuccess is the end of the whole karaoke
 * chain.
 */
class FfmpegUtil$4 extends ExecuteBinaryResponseHandler {
        final FfmpegUtil ffmpegUtil;
        final FfmpegUtil.FfmpegProcessHandler handler;
        final String karaokeVideoName;
        final String outputFile;

        FfmpegUtil$4(FfmpegUtil ffmpegUtil, String karaokeVideoName, String outputFile,
                FfmpegUtil.FfmpegProcessHandler handler) {
            this.ffmpegUtil = ffmpegUtil;
            this.karaokeVideoName = karaokeVideoName;
            this.outputFile = outputFile;
            this.handler = handler;
        }

        /**
         * The temp AAC is deleted on every call, then the message goes on prefixed "karaokecom -
         * ".
         */
        @Override
        public final void onFailure(String message) {
            long currentTime = System.currentTimeMillis();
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

        /**
         * The old .mp4 is deleted before the rename because File.renameTo may not replace an
         * existing file. For example, song-karaoke_output.mp4 becomes song.mp4.
         */
        @Override
        public final void onSuccess(String message) {

            // rename output; without an output the take is kept and reported as a failure
            if (!new File(karaokeVideoName + "-karaoke_output.mp4").exists()) {
                onFailure(message);
                return;
            }
            new File(karaokeVideoName + ".mp4").delete();
            new File(karaokeVideoName + "-karaoke_output.mp4").renameTo(new File(karaokeVideoName + ".mp4"));

            long currentTime = System.currentTimeMillis();
            // Cleanup comes before onFinish so no temp file remains when the caller continues.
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
