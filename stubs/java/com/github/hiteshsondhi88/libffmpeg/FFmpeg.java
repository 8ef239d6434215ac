// Stand-in for FFmpegAndroid's FFmpeg: runs the host's `ffmpeg` from PATH instead of a bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;

    private FFmpeg() {
    }

    public static FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        boolean found = false;
        // Never throws FFmpegNotSupportedException, which the real one raises on unsupported CPUs;
        // success needs only an executable ffmpeg on PATH.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) found |= new File(dir, "ffmpeg").canExecute();
        boolean ok = found;
        new Handler(Looper.getMainLooper()).post(() -> {
            handler.onStart();
            if (ok) handler.onSuccess();
            else handler.onFailure();
            handler.onFinish();
        });
    }

    /**
     * Commands may overlap here; the real library refuses a second running one with
     * FFmpegCommandAlreadyRunningException.
     */
    public void execute(String[] cmd, ExecuteBinaryResponseHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exitCode;
            try {
                List<String> command = new ArrayList<>();
                command.add("ffmpeg");
                command.addAll(Arrays.asList(cmd));
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    output.append(line).append('\n');
                    String progress = line;
                    main.post(() -> handler.onProgress(progress));
                }
                exitCode = process.waitFor();
            } catch (IOException | InterruptedException e) {
                output.append(e);
                exitCode = -1;
            }
            boolean ok = exitCode == 0;
            main.post(() -> {
                if (ok) handler.onSuccess(output.toString());
                else handler.onFailure(output.toString());
                handler.onFinish();
            });
        }).start();
    }
}
