// Stand-in for the Facebook SDK's FacebookSdk: keeps the application context the other stand-ins store data in.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        // Null before sdkInitialize; the real SDK throws then.
        return applicationContext;
    }
}
