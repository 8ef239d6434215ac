// Stand-in for Crashlytics' CrashlyticsCore: logs and non-fatal reports go to android.util.Log.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * This stub writes to logcat; Crashlytics' log(String) only keeps the message for the next
     * crash report.
     */
    public void log(String msg) {
        if (!disabled) Log.i("Crashlytics", msg);
    }

    public void logException(Throwable throwable) {
        if (!disabled) Log.e("Crashlytics", "Non-fatal: " + throwable, throwable);
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
