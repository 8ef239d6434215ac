/*
 * Dagger members injector for HomeActivity: it first applies BaseTabbedActivity's injector, then
 * sets the preferences field from its provider.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector<BaseTabbedActivity> baseInjector;
  private final Provider<AppPreferences> preferencesProvider;

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null instance fails fast with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether activities share one AppPreferences
    // depends on the provider's scope.
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<HomeActivity> create(MembersInjector<BaseTabbedActivity> baseInjector, Provider<AppPreferences> preferencesProvider) {  
    return new HomeActivity_MembersInjector(baseInjector, preferencesProvider);
  }

  /**
   * The asserts hold only when Java assertions are enabled; create is the only way to build this
   * injector.
   */
  private HomeActivity_MembersInjector(MembersInjector<BaseTabbedActivity> baseInjector, Provider<AppPreferences> preferencesProvider) {  
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }
}
