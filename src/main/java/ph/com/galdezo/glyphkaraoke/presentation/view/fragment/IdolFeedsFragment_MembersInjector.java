/*
 * Completes injection of an IdolFeedsFragment. The BaseFragment injector runs on it first, then
 * presenter is set from its Provider, which is asked again on every injectMembers call. Instances
 * come only from create.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.IdolFeedsPresenter;

public final class IdolFeedsFragment_MembersInjector
    implements MembersInjector<IdolFeedsFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<IdolFeedsPresenter> presenterProvider;

  private IdolFeedsFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector, Provider<IdolFeedsPresenter> presenterProvider) {  
    assert baseInjector != null;
    this.baseInjector = baseInjector;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
  }

  @Override
  public final void injectMembers(IdolFeedsFragment instance) {  
    // A null target throws NullPointerException before any field is touched; the constructor
    // asserts check the providers only when assertions are on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();  
  }

  public static MembersInjector<IdolFeedsFragment> create(MembersInjector<BaseFragment> baseInjector, Provider<IdolFeedsPresenter> presenterProvider) {  
      return new IdolFeedsFragment_MembersInjector(baseInjector, presenterProvider);
  }
}
