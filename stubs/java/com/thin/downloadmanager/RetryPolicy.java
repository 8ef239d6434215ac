// Stand-in for ThinDownloadManager's RetryPolicy: first timeout, retries after timeouts, timeout growth per retry.
package com.thin.downloadmanager;

public interface RetryPolicy {
    int getInitialTimeout();

    int getMaxRetries();

    float getBackOffMultiplier();
}
