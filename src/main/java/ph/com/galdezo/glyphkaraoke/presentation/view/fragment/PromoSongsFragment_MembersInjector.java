/*
 * Fills a PromoSongsFragment's presenter field after running the BaseFragment injector on the same
 * instance. The static create factory is the only way to build one, because the constructor is
 * private.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.PromoSongsPresenter;

public final class PromoSongsFragment_MembersInjector implements MembersInjector<PromoSongsFragment> {
  private final MembersInjector<BaseFragment> baseInjector;

  private final Provider<PromoSongsPresenter> presenterProvider;

  @Override
  public final void injectMembers(PromoSongsFragment instance) {
    // A null fragment is rejected before either the base injector or the provider does any work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  private PromoSongsFragment_MembersInjector(
      MembersInjector<BaseFragment> baseInjector, Provider<PromoSongsPresenter> presenterProvider) {
    // These null checks apply only with assertions enabled, so a null provider may be stored and
    // fail later.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PromoSongsFragment> create(
      MembersInjector<BaseFragment> baseInjector, Provider<PromoSongsPresenter> presenterProvider) {
    return new PromoSongsFragment_MembersInjector(baseInjector, presenterProvider);
  }
}
