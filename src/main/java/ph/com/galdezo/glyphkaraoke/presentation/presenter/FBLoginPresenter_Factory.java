/*
 * Dagger Factory that builds FBLoginPresenter. get() takes an ApiFacade and AppPreferences from
 * their providers, passes them to the constructor, then lets the MembersInjector fill the
 * presenter's injected members. Factory instances come only from create(), since the constructor
 * is private.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;

public final class FBLoginPresenter_Factory implements Factory<FBLoginPresenter> {
  private final MembersInjector<FBLoginPresenter> membersInjector;
  private final Provider<ApiFacade> apiFacadeProvider;
  private final Provider<AppPreferences> preferencesProvider;

  @Override
  public FBLoginPresenter get() {
    FBLoginPresenter presenter = new FBLoginPresenter(apiFacadeProvider.get(), preferencesProvider.get());
    // Runs after construction, so members injected this way are not yet set while the constructor
    // body runs. Each get() call yields a new presenter.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  private FBLoginPresenter_Factory(
      MembersInjector<FBLoginPresenter> membersInjector,
      Provider<ApiFacade> apiFacadeProvider,
      Provider<AppPreferences> preferencesProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled.
    // Otherwise a null is stored and fails later at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiFacadeProvider != null;
    this.apiFacadeProvider = apiFacadeProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static Factory<FBLoginPresenter> create(
      MembersInjector<FBLoginPresenter> membersInjector,
      Provider<ApiFacade> apiFacadeProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new FBLoginPresenter_Factory(membersInjector, apiFacadeProvider, preferencesProvider);
  }
}
