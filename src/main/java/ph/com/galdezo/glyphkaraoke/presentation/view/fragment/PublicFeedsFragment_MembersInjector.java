/*
 * Fills a PublicFeedsFragment's presenter and preferences fields from their providers after
 * running the BaseFragment injector on the same instance. It is built only through the static
 * create factory, as the constructor is private.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PublicFeedsPresenter;

public final class PublicFeedsFragment_MembersInjector implements MembersInjector<PublicFeedsFragment> {
  private final MembersInjector<BaseFragment> baseInjector;

  private final Provider<PublicFeedsPresenter> presenterProvider;

  private final Provider<AppPreferences> preferencesProvider;

  @Override
  public final void injectMembers(PublicFeedsFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled first; presenter and preferences must both be set before
    // onViewCreated, which reads preferences for the saved spinner positions.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  private PublicFeedsFragment_MembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<PublicFeedsPresenter> presenterProvider,
      Provider<AppPreferences> preferencesProvider) {
    // These null checks run only when assertions are enabled, so a null provider could otherwise
    // be stored unnoticed.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PublicFeedsFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<PublicFeedsPresenter> presenterProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new PublicFeedsFragment_MembersInjector(
        baseInjector, presenterProvider, preferencesProvider);
  }
}
