package ph.com.galdezo.glyphkaraoke.util;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;

import ph.com.galdezo.glyphkaraoke.R;

import timber.log.Timber;

/**
 * Handles the karaoke step. On success it starts a second FFmpeg run that puts vocalRemovedAudio
 * onto the video, and FfmpegUtil$4 handles that run.
 */
public class FfmpegUtil$3 extends ExecuteBinaryResponseHandler {
        final FfmpegUtil ffmpegUtil;
        final FfmpegUtil.FfmpegProcessHandler handler;
        final String karaokeVideoName;
        final String mixedVideoName;
        final String outputFile;
        final String vocalRemovedAudio;

        public FfmpegUtil$3(FfmpegUtil ffmpegUtil, String karaokeVideoName, String outputFile,
                FfmpegUtil.FfmpegProcessHandler handler, String mixedVideoName, String vocalRemovedAudio) {
            this.ffmpegUtil = ffmpegUtil;
            this.karaokeVideoName = karaokeVideoName;
            this.outputFile = outputFile;
            this.handler = handler;
            this.mixedVideoName = mixedVideoName;
            this.vocalRemovedAudio = vocalRemovedAudio;
        }

        /**
         * Deletes the temp AAC, then forwards the message prefixed "karaoke - ".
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
            handler.onMessage("karaoke - " + message);
        }

        @Override
        public final void onSuccess(String message) {
            long currentTime = System.currentTimeMillis();

            // The resource string is formatted with the audio, input video and output paths, then
            // split so quoted paths stay single arguments. Output goes to -karaoke_output.mp4,
            // which FfmpegUtil$4 moves over the .mp4.
            String[] patchAudioCmd = FfmpegUtil.splitCommand(ffmpegUtil.context.getResources().getString(R.string.ffmpeg_karaoke_combine, vocalRemovedAudio, karaokeVideoName + ".mp4", karaokeVideoName + "-karaoke_output.mp4"));
            try {
                currentTime = System.currentTimeMillis();
                // onFinish is not called here. Completion reaches the caller only through
                // FfmpegUtil$4, and if starting the command throws, it is logged and neither
                // callback fires.
                ffmpegUtil.ffmpeg.execute(patchAudioCmd, new FfmpegUtil$4(ffmpegUtil, karaokeVideoName, outputFile, handler));
            } catch (Exception e) {
                Timber.e(e, "[FfmpegUtil] Exception processing combineTrimmedKaraokeAudioToVideo");
            }
        }
}
