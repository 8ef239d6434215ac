// Stand-in for ThinDownloadManager's DownloadRequest: fetches its URI into its destination file over HTTP.
package com.thin.downloadmanager;

import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadRequest {

    private final Uri uri;
    private Uri destinationUri;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 1, 1f);
    private DownloadStatusListenerV1 listener;
    volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public Uri getDestinationURI() {
        return destinationUri;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        this.listener = listener;
        return this;
    }

    /** Runs on a pool thread; results are posted to main, where a cancelled request reports nothing. */
    void download(Handler main) {
        int timeout = retryPolicy.getInitialTimeout();
        for (int attempt = 0; ; attempt++) {
            try {
                transfer(timeout, main);
                return;
            } catch (SocketTimeoutException e) {
                if (attempt >= retryPolicy.getMaxRetries()) {
                    // Failures report -1 or the HTTP status, whereas the real library reports its
                    // own error constants, such as one for timeouts after retries.
                    post(main, () -> listener.onDownloadFailed(this, -1, "Timed out: " + uri));
                    return;
                }
                timeout += (int) (timeout * retryPolicy.getBackOffMultiplier());
            } catch (IOException e) {
                post(main, () -> listener.onDownloadFailed(this, -1, e.toString()));
                return;
            }
        }
    }

    private void transfer(int timeout, Handler main) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            int code = connection.getResponseCode();
            // HttpURLConnection follows only same-protocol redirects, so an http-to-https hop
            // fails here as a 3xx; the real library follows redirects itself.
            if (code / 100 != 2) {
                String message = "HTTP " + code + " " + connection.getResponseMessage();
                post(main, () -> listener.onDownloadFailed(this, code, message));
                return;
            }
            long total = connection.getContentLength();
            File file = new File(destinationUri.getPath());
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (cancelled) return;
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        long downloaded = done;
                        post(main, () -> listener.onProgress(this, total, downloaded, percent));
                    }
                }
            }
            post(main, () -> listener.onDownloadComplete(this));
        } finally {
            connection.disconnect();
        }
    }

    private void post(Handler main, Runnable call) {
        main.post(() -> {
            if (!cancelled && listener != null) call.run();
        });
    }
}
