// Stand-in for AWS's TransferUtility: uploads a file with HTTP PUT to <endpoint>/<bucket>/<key> on a background thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger lastId = new AtomicInteger();
    private final AmazonS3Client s3;

    /**
     * The context is ignored; AWS's TransferUtility uses it to keep transfers in a local database
     * and run them in a service.
     */
    public TransferUtility(AmazonS3Client s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver upload(String bucket, String key, File file) {
        TransferObserver observer = new TransferObserver(lastId.incrementAndGet());
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // This sends one plain, unsigned PUT; AWS signs its requests and uploads large
                // files in parts.
                HttpURLConnection connection = (HttpURLConnection) new URL(s3.getEndpoint() + "/" + bucket + "/" + key).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                long total = file.length();
                connection.setFixedLengthStreamingMode(total);
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        long sent = done += n;
                        post(main, observer, l -> l.onProgressChanged(observer.id, sent, total));
                    }
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code / 100 != 2) throw new IOException("HTTP " + code + " from " + connection.getURL());
                // Only COMPLETED or FAILED is ever reported here; AWS also reports in-progress
                // states before a transfer ends.
                post(main, observer, l -> l.onStateChanged(observer.id, TransferState.COMPLETED));
            } catch (IOException e) {
                post(main, observer, l -> {
                    l.onStateChanged(observer.id, TransferState.FAILED);
                    l.onError(observer.id, e);
                });
            }
        }).start();
        return observer;
    }

    private interface Call {
        void on(TransferListener listener);
    }

    private static void post(Handler main, TransferObserver observer, Call call) {
        main.post(() -> {
            if (observer.listener != null) call.on(observer.listener);
        });
    }
}
