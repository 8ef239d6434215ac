/*
 * Dagger factory that builds a RecordingFileStore from the Application its provider returns on
 * each get() call.
 */
package ph.com.galdezo.glyphkaraoke.data.file;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordingFileStore_Factory implements Factory<RecordingFileStore> {
  private final Provider<Application> applicationProvider;

  /**
   * Private, so instances come only from create(); the null assert is checked only with assertions
   * enabled.
   */
  private RecordingFileStore_Factory(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecordingFileStore get() {
    return new RecordingFileStore(applicationProvider.get());
  }

  public static Factory<RecordingFileStore> create(Provider<Application> applicationProvider) {
    return new RecordingFileStore_Factory(applicationProvider);
  }
}
