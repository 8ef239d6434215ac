/*
 * Sets AccountFragment's injected fields. The base-class injector runs first for BaseFragment's
 * members, then each provider supplies a value for presenter and preferences. Instances are built
 * only through create, which takes the three dependencies.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.AccountPresenter;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<AccountPresenter> presenterProvider;
  private final Provider<AppPreferences> preferencesProvider;

  @Override
  public final void injectMembers(AccountFragment instance) {
    // A null instance is rejected up front with an explicit message, before the base injector is
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // The value comes from the provider on each call, so whether a presenter instance is shared
    // depends on that provider's scope.
    instance.presenter = presenterProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  private AccountFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector,
      Provider<AccountPresenter> presenterProvider,
      Provider<AppPreferences> preferencesProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null argument is stored
    // and fails later, on first use.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AccountFragment> create(MembersInjector<BaseFragment> baseInjector,
      Provider<AccountPresenter> presenterProvider,
      Provider<AppPreferences> preferencesProvider) {  
      return new AccountFragment_MembersInjector(baseInjector, presenterProvider, preferencesProvider);
  }
}
