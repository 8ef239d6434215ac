/*
 * Timber tree that drops verbose and debug calls and sends each other call to Crashlytics, setting
 * priority, tag and message keys first. Info lines go to the Crashlytics log; every higher
 * priority is recorded as a non-fatal exception.
 */
package ph.com.galdezo.glyphkaraoke.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected final void log(int priority, String tag, String message, Throwable t) {

        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }

        Crashlytics.setInt("priority", priority);
        Crashlytics.setString("tag", tag);
        Crashlytics.setString("message", message);

        if(priority == Log.INFO){
            Crashlytics.getInstance().core.log(message);
        } else {
            if(t == null){
                // With no throwable, the message is wrapped in a new Exception so it is still
                // recorded as a non-fatal.
                Crashlytics.getInstance().core.logException(new Exception(message));
            } else {
                Crashlytics.getInstance().core.logException(t);
            }
        }
    }
}
