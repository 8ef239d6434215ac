// Stand-in for the Facebook SDK's LoginManager: signs in the local identity set by system property glyph.fb.id.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Ignores both arguments and always succeeds without UI; the real one shows a login that can
     * cancel or fail.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String id = System.getProperty("glyph.fb.id", "100000000000001");
        AccessToken token = new AccessToken("token-" + id, id);
        AccessToken.setCurrentAccessToken(token);
        FacebookCallback<LoginResult> callback = this.callback;
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new LoginResult(token)));
    }
}
