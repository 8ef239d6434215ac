/*
 * Dagger Factory for OfflineRecordingsPresenter. get() builds a new presenter from the
 * RecordingRepository provider, then applies the MembersInjector to it before returning. create()
 * is the only way to obtain the factory because its constructor is private.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;

public final class OfflineRecordingsPresenter_Factory implements Factory<OfflineRecordingsPresenter> {
  private final MembersInjector<OfflineRecordingsPresenter> membersInjector;
  private final Provider<RecordingRepository> recordingRepositoryProvider;

  @Override
  public OfflineRecordingsPresenter get() {
    OfflineRecordingsPresenter presenter = new OfflineRecordingsPresenter(recordingRepositoryProvider.get());
    // Member injection follows construction, so injected members are unset while the constructor
    // runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  private OfflineRecordingsPresenter_Factory(
      MembersInjector<OfflineRecordingsPresenter> membersInjector,
      Provider<RecordingRepository> recordingRepositoryProvider) {
    // These null checks run only with JVM assertions on; otherwise a null provider fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert recordingRepositoryProvider != null;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
  }

  public static Factory<OfflineRecordingsPresenter> create(
      MembersInjector<OfflineRecordingsPresenter> membersInjector,
      Provider<RecordingRepository> recordingRepositoryProvider) {
    return new OfflineRecordingsPresenter_Factory(membersInjector, recordingRepositoryProvider);
  }
}
