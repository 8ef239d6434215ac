/*
 * Base presenter that keeps the attached view, a DefaultInteractor for running requests, an
 * optional Unbinder and a page counter. attach and detach bracket the view's lifetime, and
 * subclasses call isViewAttached before touching the view.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import butterknife.Unbinder;

import ph.com.galdezo.glyphkaraoke.presentation.DefaultInteractor;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;

public abstract class PresenterMVP<V extends ViewMVP> {
    protected final DefaultInteractor interactor = new DefaultInteractor();
    protected V view;
    protected Unbinder unbinder;
    protected int page = 1;

    public final void attach(V view) {
        this.view = view;
        this.unbinder = this.createUnbinder();
    }

    public final void detach() {
        this.view = null;
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }

        // Resets paging, so the next attach starts again at page 1.
        this.page = 1;
    }

    public final boolean isViewAttached() {
        return this.view != null;
    }

    /**
     * Returns null by default, so detach skips unbinding unless a subclass overrides this.
     */
    protected Unbinder createUnbinder() {
        return null;
    }

    public void unsubscribe() {
        if (!interactor.subscriptions.isUnsubscribed()) {
            interactor.subscriptions.unsubscribe();
        }

    }
}
