// Stand-in for ThinDownloadManager: downloads each added request over HTTP on a thread pool.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThinDownloadManager {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<DownloadRequest> requests = new HashSet<>();
    private int lastId;

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize));
    }

    public synchronized int add(DownloadRequest request) {
        requests.add(request);
        executor.execute(() -> {
            request.download(mainHandler);
            synchronized (this) {
                requests.remove(request);
            }
        });
        // The id is not set on the request; the real manager returns the request's own download
        // id.
        return ++lastId;
    }

    public synchronized void cancelAll() {
        for (DownloadRequest request : requests) request.cancelled = true;
        requests.clear();
    }
}
