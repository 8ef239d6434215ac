// Stand-in for ThinDownloadManager's DefaultRetryPolicy.
package com.thin.downloadmanager;

/**
 * Returns the three values it was built with, unchanged.
 */
public class DefaultRetryPolicy implements RetryPolicy {

    private final int initialTimeoutMs;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getInitialTimeout() {
        return initialTimeoutMs;
    }

    @Override
    public int getMaxRetries() {
        return maxNumRetries;
    }

    @Override
    public float getBackOffMultiplier() {
        return backoffMultiplier;
    }
}
