/*
 * Fills a PreviewFragment's injected fields. The BaseFragment injector runs first on the same
 * instance, then a PreviewPresenter and a CallbackManager are taken from their providers and
 * stored in the presenter and callbackManager fields. Instances come only from the static create
 * factory, since the constructor is private.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import com.facebook.CallbackManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.PreviewPresenter;

public final class PreviewFragment_MembersInjector implements MembersInjector<PreviewFragment> {
  private final MembersInjector<BaseFragment> baseInjector;

  private final Provider<PreviewPresenter> presenterProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  @Override
  public final void injectMembers(PreviewFragment instance) {
    // A null fragment fails at once with a NullPointerException, before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before this class's own, so both get calls below run after
    // BaseFragment's injection is complete.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.callbackManager = callbackManagerProvider.get();
  }

  private PreviewFragment_MembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<PreviewPresenter> presenterProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert callbackManagerProvider != null;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  public static MembersInjector<PreviewFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<PreviewPresenter> presenterProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    return new PreviewFragment_MembersInjector(
        baseInjector, presenterProvider, callbackManagerProvider);
  }
}
