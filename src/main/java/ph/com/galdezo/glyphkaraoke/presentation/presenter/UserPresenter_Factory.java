/*
 * Dagger factory for UserPresenter: get() builds a new presenter from the three constructor
 * providers, then hands it to the members injector, so fields injected outside the constructor are
 * filled before it is returned. Instances come only from create, which stores the providers after
 * asserting each is non-null.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater;

public final class UserPresenter_Factory implements Factory<UserPresenter> {
  /**
   * Fills the presenter's injected fields after construction, which is why get() runs it second.
   */
  private final MembersInjector<UserPresenter> membersInjector;
  private final Provider<ApiFacade> apiProvider;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<RecordingUpdater> recordingUpdaterProvider;

  @Override
  public UserPresenter get() {
    // Each call asks every provider for a value, so the providers' scoping decides whether
    // dependencies are shared between presenters.
    UserPresenter instance = new UserPresenter(apiProvider.get(), preferencesProvider.get(), recordingUpdaterProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserPresenter> create(MembersInjector<UserPresenter> membersInjector, Provider<ApiFacade> apiProvider, Provider<AppPreferences> preferencesProvider, Provider<RecordingUpdater> recordingUpdaterProvider) {  
    return new UserPresenter_Factory(membersInjector, apiProvider, preferencesProvider, recordingUpdaterProvider);
  }

  /**
   * The asserts run only when Java assertions are enabled; otherwise null arguments are stored as
   * given.
   */
  private UserPresenter_Factory(MembersInjector<UserPresenter> membersInjector, Provider<ApiFacade> apiProvider, Provider<AppPreferences> preferencesProvider, Provider<RecordingUpdater> recordingUpdaterProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert recordingUpdaterProvider != null;
    this.recordingUpdaterProvider = recordingUpdaterProvider;
  }
}
