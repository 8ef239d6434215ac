/*
 * Dagger factory that builds a LyricsFileStore from the Application its provider supplies on each
 * get() call.
 */
package ph.com.galdezo.glyphkaraoke.data.file;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LyricsFileStore_Factory implements Factory<LyricsFileStore> {
  private final Provider<Application> applicationProvider;

  /**
   * Private, so instances come only from create(); the null assert runs only with assertions
   * enabled.
   */
  private LyricsFileStore_Factory(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LyricsFileStore get() {
    return new LyricsFileStore(applicationProvider.get());
  }

  public static Factory<LyricsFileStore> create(Provider<Application> applicationProvider) {
    return new LyricsFileStore_Factory(applicationProvider);
  }
}
