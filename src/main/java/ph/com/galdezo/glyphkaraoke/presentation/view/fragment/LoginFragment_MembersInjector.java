/*
 * Dagger members injector for LoginFragment. injectMembers first runs BaseFragment's injector on
 * the instance, then fills apiFacade and appPreferences from their providers, asking each provider
 * once per call. create is the only way to build one. The constructor's asserts reject a null
 * injector or provider only when Java assertions are enabled.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;

  private final Provider<ApiFacade> apiFacadeProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private LoginFragment_MembersInjector(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<ApiFacade> apiFacadeProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert apiFacadeProvider != null;
    this.apiFacadeProvider = apiFacadeProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null fragment fails fast with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are set first, then this class's own fields.
    baseMembersInjector.injectMembers(instance);
    instance.apiFacade = apiFacadeProvider.get();
    instance.appPreferences = appPreferencesProvider.get();
  }

  public static MembersInjector<LoginFragment> create(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<ApiFacade> apiFacadeProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    // Each call returns a new injector wrapping the given injector and providers.
    return new LoginFragment_MembersInjector(
        baseMembersInjector, apiFacadeProvider, appPreferencesProvider);
  }
}
