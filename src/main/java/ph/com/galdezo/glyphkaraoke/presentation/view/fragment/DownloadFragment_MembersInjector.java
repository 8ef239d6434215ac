/*
 * Fills the injected fields of a DownloadFragment. injectMembers rejects null, runs the
 * BaseFragment injector first and then sets presenter from its provider with a fresh get() on each
 * call.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.DownloadPresenter;

public final class DownloadFragment_MembersInjector implements MembersInjector<DownloadFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<DownloadPresenter> presenterProvider;

  private DownloadFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector, Provider<DownloadPresenter> presenterProvider) {  
    // These non-null checks apply only when Java assertions are enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void injectMembers(DownloadFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DownloadFragment> create(MembersInjector<BaseFragment> baseInjector, Provider<DownloadPresenter> presenterProvider) {  
      return new DownloadFragment_MembersInjector(baseInjector, presenterProvider);
  }
}
