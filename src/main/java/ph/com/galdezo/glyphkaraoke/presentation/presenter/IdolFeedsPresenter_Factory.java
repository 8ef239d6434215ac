/*
 * Dagger Factory for IdolFeedsPresenter. get() takes an AppPreferences, a RecordingRepository and
 * a RecordingUpdater from their providers in constructor order and builds the presenter with them.
 * It then runs the MembersInjector on the presenter before returning it. create() is the only way
 * to obtain the factory, and each get() call yields a separate presenter instance.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater;

public final class IdolFeedsPresenter_Factory implements Factory<IdolFeedsPresenter> {
  private final MembersInjector<IdolFeedsPresenter> membersInjector;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<RecordingRepository> recordingRepositoryProvider;
  private final Provider<RecordingUpdater> recordingUpdaterProvider;

  @Override
  public IdolFeedsPresenter get() {
    IdolFeedsPresenter presenter = new IdolFeedsPresenter(preferencesProvider.get(), recordingRepositoryProvider.get(), recordingUpdaterProvider.get());
    // Injection happens after the constructor returns, so members filled here are not available
    // inside the constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  private IdolFeedsPresenter_Factory(
      MembersInjector<IdolFeedsPresenter> membersInjector,
      Provider<AppPreferences> preferencesProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<RecordingUpdater> recordingUpdaterProvider) {
    // These null checks hold only when the JVM has assertions enabled. Otherwise a null provider
    // is stored and fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert recordingRepositoryProvider != null;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
    assert recordingUpdaterProvider != null;
    this.recordingUpdaterProvider = recordingUpdaterProvider;
  }

  public static Factory<IdolFeedsPresenter> create(
      MembersInjector<IdolFeedsPresenter> membersInjector,
      Provider<AppPreferences> preferencesProvider,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<RecordingUpdater> recordingUpdaterProvider) {
    // Static entry point, since the constructor is private.
    return new IdolFeedsPresenter_Factory(membersInjector, preferencesProvider, recordingRepositoryProvider, recordingUpdaterProvider);
  }
}
