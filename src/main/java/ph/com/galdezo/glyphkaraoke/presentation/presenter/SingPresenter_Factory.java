/*
 * Builds SingPresenter instances for Dagger. Each call to get takes one value from each of nine
 * providers and passes them to the constructor in its parameter order. It then runs the members
 * injector on the new object before returning it. The factory holds no instance, so each get
 * builds a new presenter, and any scoping must come from whatever wraps the factory.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.app.Application;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;

import java.util.ArrayList;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.SongDownloader;
import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.player.KaraokePlayer;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.util.FfmpegUtil;

public final class SingPresenter_Factory implements Factory<SingPresenter> {
  /**
   * Runs on every new instance after construction to inject fields and methods that the
   * constructor does not take.
   */
  private final MembersInjector<SingPresenter> membersInjector;

  private final Provider<Application> applicationProvider;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<ArrayList<Song>> songsProvider;

  private final Provider<KaraokePlayer> karaokePlayerProvider;

  private final Provider<SongDownloader> songDownloaderProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<FfmpegUtil> ffmpegUtilProvider;

  private final Provider<SongRepository> songRepositoryProvider;

  private final Provider<RecordingRepository> recordingRepositoryProvider;

  private SingPresenter_Factory(
      MembersInjector<SingPresenter> membersInjector,
      Provider<Application> applicationProvider,
      Provider<Fragment> fragmentProvider,
      Provider<ArrayList<Song>> songsProvider,
      Provider<KaraokePlayer> karaokePlayerProvider,
      Provider<SongDownloader> songDownloaderProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<FfmpegUtil> ffmpegUtilProvider,
      Provider<SongRepository> songRepositoryProvider,
      Provider<RecordingRepository> recordingRepositoryProvider) {
    // Java assert statements run only when assertions are enabled in the runtime. Without them a
    // null provider is stored and fails only when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
    assert songsProvider != null;
    this.songsProvider = songsProvider;
    assert karaokePlayerProvider != null;
    this.karaokePlayerProvider = karaokePlayerProvider;
    assert songDownloaderProvider != null;
    this.songDownloaderProvider = songDownloaderProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert ffmpegUtilProvider != null;
    this.ffmpegUtilProvider = ffmpegUtilProvider;
    assert songRepositoryProvider != null;
    this.songRepositoryProvider = songRepositoryProvider;
    assert recordingRepositoryProvider != null;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
  }

  @Override
  public SingPresenter get() {
    // Each provider is asked again on every get; whether it returns a shared or a fresh object
    // depends on that provider.
    SingPresenter instance =
        new SingPresenter(
            applicationProvider.get(),
            fragmentProvider.get(),
            songsProvider.get(),
            karaokePlayerProvider.get(),
            songDownloaderProvider.get(),
            preferencesProvider.get(),
            ffmpegUtilProvider.get(),
            songRepositoryProvider.get(),
            recordingRepositoryProvider.get());
    // Members are injected after the constructor returns, so nothing they set is available inside
    // the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * The only way to get this factory, because the constructor is private; the arguments must be in
   * the same order as the constructor's.
   */
  public static Factory<SingPresenter> create(
      MembersInjector<SingPresenter> membersInjector,
      Provider<Application> applicationProvider,
      Provider<Fragment> fragmentProvider,
      Provider<ArrayList<Song>> songsProvider,
      Provider<KaraokePlayer> karaokePlayerProvider,
      Provider<SongDownloader> songDownloaderProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<FfmpegUtil> ffmpegUtilProvider,
      Provider<SongRepository> songRepositoryProvider,
      Provider<RecordingRepository> recordingRepositoryProvider) {
    return new SingPresenter_Factory(
        membersInjector,
        applicationProvider,
        fragmentProvider,
        songsProvider,
        karaokePlayerProvider,
        songDownloaderProvider,
        preferencesProvider,
        ffmpegUtilProvider,
        songRepositoryProvider,
        recordingRepositoryProvider);
  }
}
