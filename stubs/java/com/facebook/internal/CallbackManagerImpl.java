// Stand-in for the Facebook SDK's CallbackManagerImpl: the stand-in sign-in and share report directly, so no activity result is Facebook's.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
