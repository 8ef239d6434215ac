package ph.com.galdezo.glyphkaraoke.presentation;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Unsubscribing this composite cancels every call made through execute. After that, newly added
 * subscriptions are unsubscribed at once.
 */
public class DefaultInteractor {

    public CompositeSubscription subscriptions = new CompositeSubscription();

    // Runs the observable on the io scheduler and delivers results on the main thread
    public final <T> void execute(Observable<T> observable, Subscriber<T> subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

}
