/*
 * Fills the injected fields of a UserFragment: first the BaseFragment members through the base
 * injector, then the presenter from its provider, in that order. The constructor is private, so
 * instances are made only through create.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.UserPresenter;

public final class UserFragment_MembersInjector implements MembersInjector<UserFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<UserPresenter> presenterProvider;

  private UserFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector, Provider<UserPresenter> presenterProvider) {  
    assert baseInjector != null;
    this.baseInjector = baseInjector;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UserFragment instance) {
    // A null instance fails at once, before either injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // A presenter is drawn from the provider on every injection, and its scope decides whether it
    // is shared or new.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<UserFragment> create(MembersInjector<BaseFragment> baseInjector, Provider<UserPresenter> presenterProvider) {  
      return new UserFragment_MembersInjector(baseInjector, presenterProvider);
  }
}
