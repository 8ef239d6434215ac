/*
 * Fills AddMobileFragment's presenter field after the BaseFragment injector has set the inherited
 * members; instances come only from the static create method.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.AddMobilePresenter;

public final class AddMobileFragment_MembersInjector implements MembersInjector<AddMobileFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<AddMobilePresenter> presenterProvider;

  @Override
  public final void injectMembers(AddMobileFragment instance) {
    // A null target fails fast with a clear message before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The provider decides whether this is a new presenter or a shared one.
    instance.presenter = presenterProvider.get();
  }

  private AddMobileFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector,
      Provider<AddMobilePresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise null arguments are stored silently.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddMobileFragment> create(MembersInjector<BaseFragment> baseInjector,
      Provider<AddMobilePresenter> presenterProvider) {  
      return new AddMobileFragment_MembersInjector(baseInjector, presenterProvider);
  }
}
