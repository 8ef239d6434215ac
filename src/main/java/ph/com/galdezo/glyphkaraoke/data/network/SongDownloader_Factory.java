/*
 * Dagger Factory for SongDownloader. It keeps one Provider per constructor argument, and get()
 * pulls a fresh value from each provider to build the instance. create() is a static shortcut for
 * the constructor.
 */
package ph.com.galdezo.glyphkaraoke.data.network;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.repository.LyricsRepository;
import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;

public final class SongDownloader_Factory implements Factory<SongDownloader> {
  private final Provider<Application> applicationProvider;
  private final Provider<ApiFacade> apiFacadeProvider;
  private final Provider<SongRepository> songRepositoryProvider;
  private final Provider<LyricsRepository> lyricsRepositoryProvider;
  private final Provider<AppPreferences> appPreferencesProvider;

  public SongDownloader_Factory(
      Provider<Application> applicationProvider,
      Provider<ApiFacade> apiFacadeProvider,
      Provider<SongRepository> songRepositoryProvider,
      Provider<LyricsRepository> lyricsRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {  
    // These checks run only when JVM assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert apiFacadeProvider != null;
    this.apiFacadeProvider = apiFacadeProvider;
    assert songRepositoryProvider != null;
    this.songRepositoryProvider = songRepositoryProvider;
    assert lyricsRepositoryProvider != null;
    this.lyricsRepositoryProvider = lyricsRepositoryProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * get() itself does no caching and builds a new SongDownloader on every call.
   */
  @Override
  public SongDownloader get() {  
    return new SongDownloader(
        applicationProvider.get(), apiFacadeProvider.get(), songRepositoryProvider.get(), lyricsRepositoryProvider.get(), appPreferencesProvider.get());
  }

  /**
   * Returns the same result as calling the constructor with these providers.
   */
  public static Factory<SongDownloader> create(
      Provider<Application> applicationProvider,
      Provider<ApiFacade> apiFacadeProvider,
      Provider<SongRepository> songRepositoryProvider,
      Provider<LyricsRepository> lyricsRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {  
    return new SongDownloader_Factory(
        applicationProvider, apiFacadeProvider, songRepositoryProvider, lyricsRepositoryProvider, appPreferencesProvider);
  }
}
