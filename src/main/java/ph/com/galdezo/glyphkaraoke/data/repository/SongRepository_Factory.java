/*
 * Supplies SongRepository instances from four providers: the database, the API facade, the song
 * mapper and the song file store. create is the only entry point because the constructor is
 * private, and each get() call builds a new repository from one value of each provider.
 */
package ph.com.galdezo.glyphkaraoke.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.database.GlyphDatabase;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.SongMapper;
import ph.com.galdezo.glyphkaraoke.data.file.SongFileStore;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;

public final class SongRepository_Factory implements Factory<SongRepository> {
  private final Provider<GlyphDatabase> databaseProvider;
  private final Provider<ApiFacade> apiFacadeProvider;
  private final Provider<SongMapper> songMapperProvider;
  private final Provider<SongFileStore> songFileStoreProvider;

  private SongRepository_Factory(
      Provider<GlyphDatabase> databaseProvider,
      Provider<ApiFacade> apiFacadeProvider,
      Provider<SongMapper> songMapperProvider,
      Provider<SongFileStore> songFileStoreProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider fails later
    // inside get().
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert apiFacadeProvider != null;
    this.apiFacadeProvider = apiFacadeProvider;
    assert songMapperProvider != null;
    this.songMapperProvider = songMapperProvider;
    assert songFileStoreProvider != null;
    this.songFileStoreProvider = songFileStoreProvider;
  }

  @Override
  public SongRepository get() {
    // Arguments are passed in the order database, API facade, mapper, file store, and any change
    // to the providers here must keep to the SongRepository constructor's parameter order.
    return new SongRepository(
        databaseProvider.get(),
        apiFacadeProvider.get(),
        songMapperProvider.get(),
        songFileStoreProvider.get());
  }

  public static Factory<SongRepository> create(
      Provider<GlyphDatabase> databaseProvider,
      Provider<ApiFacade> apiFacadeProvider,
      Provider<SongMapper> songMapperProvider,
      Provider<SongFileStore> songFileStoreProvider) {
    return new SongRepository_Factory(
        databaseProvider, apiFacadeProvider, songMapperProvider, songFileStoreProvider);
  }
}
