/*
 * Builds a DownloadPresenter for Dagger. get takes a SongDownloader and an AppPreferences from
 * their providers, passes them to the @Inject constructor, then runs the members injector on the
 * new object. Each call to get returns a new presenter.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.SongDownloader;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;

public final class DownloadPresenter_Factory implements Factory<DownloadPresenter> {
  private final MembersInjector<DownloadPresenter> membersInjector;
  private final Provider<SongDownloader> songDownloaderProvider;
  private final Provider<AppPreferences> preferencesProvider;

  @Override
  public DownloadPresenter get() {
    DownloadPresenter instance =
        new DownloadPresenter(songDownloaderProvider.get(), preferencesProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  private DownloadPresenter_Factory(
      MembersInjector<DownloadPresenter> membersInjector,
      Provider<SongDownloader> songDownloaderProvider,
      Provider<AppPreferences> preferencesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // throws at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert songDownloaderProvider != null;
    this.songDownloaderProvider = songDownloaderProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * The constructor is private, so this is the only way to create the factory.
   */
  public static Factory<DownloadPresenter> create(
      MembersInjector<DownloadPresenter> membersInjector,
      Provider<SongDownloader> songDownloaderProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new DownloadPresenter_Factory(
        membersInjector, songDownloaderProvider, preferencesProvider);
  }
}
