/*
 * Fills the injected fields of a SongLibraryFragment in two steps: the members it inherits from
 * BaseFragment are filled by the supplied base injector, then its presenter is taken from the
 * provider. The constructor is private, so instances are made only through create.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.SongLibraryPresenter;

public final class SongLibraryFragment_MembersInjector implements MembersInjector<SongLibraryFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<SongLibraryPresenter> presenterProvider;

  private SongLibraryFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector, Provider<SongLibraryPresenter> presenterProvider) {  
    assert baseInjector != null;
    this.baseInjector = baseInjector;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SongLibraryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the presenter is set, so the subclass step can rely on
    // them.
    baseInjector.injectMembers(instance);
    // get() is called again on each injection; whether that yields a new presenter or a shared one
    // depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SongLibraryFragment> create(MembersInjector<BaseFragment> baseInjector, Provider<SongLibraryPresenter> presenterProvider) {  
      return new SongLibraryFragment_MembersInjector(baseInjector, presenterProvider);
  }
}
