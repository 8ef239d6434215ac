// Stand-in for the Facebook SDK's ShareInternalUtility: keeps each share callback under its button's request code.
package com.facebook.share.internal;

import android.util.SparseArray;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public final class ShareInternalUtility {

    private static final SparseArray<FacebookCallback<Sharer.Result>> callbacks = new SparseArray<>();

    public static void registerSharerCallback(int requestCode, CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        // The callbackManager is ignored; the real method registers the callback with it.
        callbacks.put(requestCode, callback);
    }

    /** Stand-in only: the callback a ShareButton reports to. */
    public static FacebookCallback<Sharer.Result> getSharerCallback(int requestCode) {
        return callbacks.get(requestCode);
    }
}
