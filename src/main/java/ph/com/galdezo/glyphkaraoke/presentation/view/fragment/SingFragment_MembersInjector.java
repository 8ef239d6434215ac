/*
 * A Dagger members injector for SingFragment. injectMembers first runs the BaseFragment injector
 * and then sets presenter from the provider, so the base class's fields are filled before the
 * presenter. A null instance throws NullPointerException; the asserts check the constructor
 * arguments only when assertions are enabled.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.presenter.SingPresenter;

public final class SingFragment_MembersInjector implements MembersInjector {
  private final MembersInjector<BaseFragment> baseMembersInjector;

  private final Provider<SingPresenter> presenterProvider;

  private SingFragment_MembersInjector(MembersInjector<BaseFragment> baseMembersInjector,
      Provider<SingPresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void injectMembers(Object instance) {
    SingFragment target = (SingFragment) instance;
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(target);
    // A new get() is made on every injection, so whether fragments share a presenter depends on
    // the provider's scope.
    target.presenter = presenterProvider.get();
  }

  public static MembersInjector<SingFragment> create(MembersInjector<BaseFragment> baseMembersInjector, Provider<SingPresenter> presenterProvider) {
    return new SingFragment_MembersInjector(baseMembersInjector, presenterProvider);
  }
}
