// Stand-in for Crashlytics: custom keys and reports go to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

public class Crashlytics {

    public final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    /**
     * Nothing is kept in this stub, so keys never accompany a later report as they do in
     * Crashlytics.
     */
    public static void setInt(String key, int value) {
        Log.d("Crashlytics", key + "=" + value);
    }

    public static void setString(String key, String value) {
        Log.d("Crashlytics", key + "=" + value);
    }

    public static class Builder {
        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
