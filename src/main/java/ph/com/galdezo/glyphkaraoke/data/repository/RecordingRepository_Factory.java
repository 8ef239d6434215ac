/*
 * Supplies RecordingRepository instances. create stores providers for the database, the recording
 * file store and the API facade, and every get() takes one value from each and passes them to a
 * new repository. Whether those values are shared depends on how the providers were built.
 */
package ph.com.galdezo.glyphkaraoke.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.database.GlyphDatabase;
import ph.com.galdezo.glyphkaraoke.data.file.RecordingFileStore;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;

public final class RecordingRepository_Factory implements Factory<RecordingRepository> {
  private final Provider<GlyphDatabase> databaseProvider;
  private final Provider<RecordingFileStore> fileStoreProvider;
  private final Provider<ApiFacade> apiFacadeProvider;

  private RecordingRepository_Factory(
      Provider<GlyphDatabase> databaseProvider,
      Provider<RecordingFileStore> fileStoreProvider,
      Provider<ApiFacade> apiFacadeProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider fails later
    // inside get().
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert fileStoreProvider != null;
    this.fileStoreProvider = fileStoreProvider;
    assert apiFacadeProvider != null;
    this.apiFacadeProvider = apiFacadeProvider;
  }

  @Override
  public RecordingRepository get() {
    return new RecordingRepository(
        databaseProvider.get(),
        fileStoreProvider.get(),
        apiFacadeProvider.get());
  }

  public static Factory<RecordingRepository> create(
      Provider<GlyphDatabase> databaseProvider,
      Provider<RecordingFileStore> fileStoreProvider,
      Provider<ApiFacade> apiFacadeProvider) {
    return new RecordingRepository_Factory(
        databaseProvider, fileStoreProvider, apiFacadeProvider);
  }
}
