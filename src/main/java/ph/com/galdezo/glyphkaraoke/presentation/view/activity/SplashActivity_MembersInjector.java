/*
 * Fills SplashActivity's injected fields. create stores a superclass injector and two providers,
 * and injectMembers runs the superclass injector first, then sets preferences and songDownloader
 * from each provider's get. A null instance is rejected with a NullPointerException, while the
 * constructor's null checks are asserts that run only when assertions are enabled.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.SongDownloader;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<AppCompatActivity> superInjector;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<SongDownloader> songDownloaderProvider;

  @Override
  public final void injectMembers(SplashActivity instance) {
      if (instance == null)
      {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Superclass members are injected before this class's own fields.
      superInjector.injectMembers(instance);
      // get is called on each injection, so whether the same object comes back depends on the
      // provider.
      instance.preferences = preferencesProvider.get();
      instance.songDownloader = songDownloaderProvider.get();
  }

  /**
   * The constructor is private, so instances come only from create.
   */
  private SplashActivity_MembersInjector(MembersInjector<AppCompatActivity> superInjector,
      Provider<AppPreferences> preferencesProvider, Provider<SongDownloader> songDownloaderProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert songDownloaderProvider != null;
    this.songDownloaderProvider = songDownloaderProvider;
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<AppCompatActivity> superInjector,
      Provider<AppPreferences> preferencesProvider,
      Provider<SongDownloader> songDownloaderProvider) {
    return new SplashActivity_MembersInjector(superInjector, preferencesProvider, songDownloaderProvider);  }
}
