/*
 * Dagger factory that builds KaraokePlayer instances from five providers. create stores the
 * providers, and each get() call pulls one value from every provider, in constructor parameter
 * order, and constructs a new KaraokePlayer; no instance is cached here.
 */
package ph.com.galdezo.glyphkaraoke.player;

import android.app.Application;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import dagger.internal.Factory;

import java.util.ArrayList;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

public final class KaraokePlayer_Factory implements Factory<KaraokePlayer> {
  private final Provider<Application> applicationProvider;
  private final Provider<MediaPlayer> mediaPlayerProvider;
  private final Provider<GKFPlayer> gkfPlayerProvider;
  private final Provider<AssetManager> assetsProvider;
  private final Provider<ArrayList<Song>> songsProvider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private KaraokePlayer_Factory(
      Provider<Application> applicationProvider,
      Provider<MediaPlayer> mediaPlayerProvider,
      Provider<GKFPlayer> gkfPlayerProvider,
      Provider<AssetManager> assetsProvider,
      Provider<ArrayList<Song>> songsProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // noticed only when get() calls it.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert mediaPlayerProvider != null;
    this.mediaPlayerProvider = mediaPlayerProvider;
    assert gkfPlayerProvider != null;
    this.gkfPlayerProvider = gkfPlayerProvider;
    assert assetsProvider != null;
    this.assetsProvider = assetsProvider;
    assert songsProvider != null;
    this.songsProvider = songsProvider;
  }

  @Override
  public KaraokePlayer get() {  
    return new KaraokePlayer(
        applicationProvider.get(),
        mediaPlayerProvider.get(),
        gkfPlayerProvider.get(),
        assetsProvider.get(),
        songsProvider.get());
  }

  public static Factory<KaraokePlayer> create(
      Provider<Application> applicationProvider,
      Provider<MediaPlayer> mediaPlayerProvider,
      Provider<GKFPlayer> gkfPlayerProvider,
      Provider<AssetManager> assetsProvider,
      Provider<ArrayList<Song>> songsProvider) {  
    return new KaraokePlayer_Factory(applicationProvider, mediaPlayerProvider, gkfPlayerProvider, assetsProvider, songsProvider);
  }
}
