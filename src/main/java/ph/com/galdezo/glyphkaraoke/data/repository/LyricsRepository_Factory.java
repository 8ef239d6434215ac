/*
 * Builds LyricsRepository instances for Dagger: create stores a Provider<LyricsFileStore>, and
 * each get() call builds a new repository from one value of that provider.
 */
package ph.com.galdezo.glyphkaraoke.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.file.LyricsFileStore;

public final class LyricsRepository_Factory implements Factory<LyricsRepository> {
  private final Provider<LyricsFileStore> lyricsFileStoreProvider;

  private LyricsRepository_Factory(Provider<LyricsFileStore> lyricsFileStoreProvider) {
    assert lyricsFileStoreProvider != null;
    this.lyricsFileStoreProvider = lyricsFileStoreProvider;
  }

  @Override
  public LyricsRepository get() {
    return new LyricsRepository(lyricsFileStoreProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to obtain the factory.
   */
  public static Factory<LyricsRepository> create(Provider<LyricsFileStore> lyricsFileStoreProvider) {
    return new LyricsRepository_Factory(lyricsFileStoreProvider);
  }
}
