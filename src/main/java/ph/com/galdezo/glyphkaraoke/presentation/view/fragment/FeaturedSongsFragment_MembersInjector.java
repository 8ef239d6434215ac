/*
 * Injects a FeaturedSongsFragment by running the BaseFragment injector on it and then setting
 * presenter from its Provider. The Provider is queried on each injectMembers call. Instances come
 * only from create.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.FeaturedSongsPresenter;

public final class FeaturedSongsFragment_MembersInjector
    implements MembersInjector<FeaturedSongsFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<FeaturedSongsPresenter> presenterProvider;

  /**
   * These null checks take effect only when assertions are enabled.
   */
  private FeaturedSongsFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector, Provider<FeaturedSongsPresenter> presenterProvider) {  
    assert baseInjector != null;
    this.baseInjector = baseInjector;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
  }

  @Override
  public final void injectMembers(FeaturedSongsFragment instance) {  
    // A null fragment throws NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();  
  }

  public static MembersInjector<FeaturedSongsFragment> create(MembersInjector<BaseFragment> baseInjector, Provider<FeaturedSongsPresenter> presenterProvider) {  
      return new FeaturedSongsFragment_MembersInjector(baseInjector, presenterProvider);
  }
}
