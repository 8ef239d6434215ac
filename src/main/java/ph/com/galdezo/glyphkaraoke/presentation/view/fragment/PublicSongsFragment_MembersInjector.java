/*
 * Fills the injected fields of a PublicSongsFragment. injectMembers first lets the BaseFragment
 * injector set the inherited fields, then takes a PublicSongsPresenter from the provider and puts
 * it into presenter. The constructor is private, so create is the only way to build one.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.PublicSongsPresenter;

public final class PublicSongsFragment_MembersInjector implements MembersInjector<PublicSongsFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;
  private final Provider<PublicSongsPresenter> presenterProvider;

  private PublicSongsFragment_MembersInjector(MembersInjector<BaseFragment> baseMembersInjector,
      Provider<PublicSongsPresenter> presenterProvider) {  
    // These null checks take effect only when the JVM runs with assertions enabled.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PublicSongsFragment instance) {  
    // A null fragment fails at once, before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PublicSongsFragment> create(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<PublicSongsPresenter> presenterProvider) {  
      return new PublicSongsFragment_MembersInjector(baseMembersInjector, presenterProvider);
  }
}
