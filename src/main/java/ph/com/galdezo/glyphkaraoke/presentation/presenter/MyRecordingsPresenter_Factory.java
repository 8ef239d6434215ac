/*
 * Dagger Factory that builds MyRecordingsPresenter from a RecordingRepository and a
 * RecordingUpdater taken from their providers. It then fills the presenter's injected members with
 * the MembersInjector. The constructor is private, so the factory is obtained through create().
 * Each get() returns a new presenter.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.updater.RecordingUpdater;

public final class MyRecordingsPresenter_Factory implements Factory<MyRecordingsPresenter> {
  private final MembersInjector<MyRecordingsPresenter> membersInjector;
  private final Provider<RecordingRepository> recordingRepositoryProvider;
  private final Provider<RecordingUpdater> recordingUpdaterProvider;

  @Override
  public MyRecordingsPresenter get() {
    MyRecordingsPresenter presenter = new MyRecordingsPresenter(recordingRepositoryProvider.get(), recordingUpdaterProvider.get());
    // Runs after the constructor, so members set here cannot be used by the constructor body.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  private MyRecordingsPresenter_Factory(
      MembersInjector<MyRecordingsPresenter> membersInjector,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<RecordingUpdater> recordingUpdaterProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider is kept and fails when
    // get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert recordingRepositoryProvider != null;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
    assert recordingUpdaterProvider != null;
    this.recordingUpdaterProvider = recordingUpdaterProvider;
  }

  public static Factory<MyRecordingsPresenter> create(
      MembersInjector<MyRecordingsPresenter> membersInjector,
      Provider<RecordingRepository> recordingRepositoryProvider,
      Provider<RecordingUpdater> recordingUpdaterProvider) {
    // Sole way to make the factory, since the constructor is private.
    return new MyRecordingsPresenter_Factory(membersInjector, recordingRepositoryProvider, recordingUpdaterProvider);
  }
}
