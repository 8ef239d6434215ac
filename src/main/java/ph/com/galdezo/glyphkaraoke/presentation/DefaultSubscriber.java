/*
 * Base RxJava subscriber for the app. onNext and onCompleted do nothing, and onError logs the
 * message and prints the stack trace; subclasses override what they need.
 */
package ph.com.galdezo.glyphkaraoke.presentation;

import android.util.Log;

import rx.Subscriber;

public class DefaultSubscriber<T> extends Subscriber<T> {

    protected boolean mIsFirstLoad = true;

    public DefaultSubscriber() {}

    public DefaultSubscriber(boolean isFirstLoad) {
        mIsFirstLoad = isFirstLoad;
    }

    @Override
    public void onNext(T t) { }

    @Override
    public void onError(Throwable e) {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a string.
        Log.e("DefaultSubscriber", String.valueOf(e.getMessage()));
        e.printStackTrace();
    }

    @Override
    public void onCompleted() { }
}
