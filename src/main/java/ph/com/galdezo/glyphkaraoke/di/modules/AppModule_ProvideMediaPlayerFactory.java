/*
 * Factory whose get() creates a new MediaPlayer through AppModule on every call; this factory
 * keeps no instance.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import android.media.MediaPlayer;

import dagger.internal.Factory;

public final class AppModule_ProvideMediaPlayerFactory implements Factory<MediaPlayer> {
  private final AppModule module;

  public AppModule_ProvideMediaPlayerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MediaPlayer get() {
    return module.provideMediaPlayer();
  }

  public static Factory<MediaPlayer> create(AppModule module) {
    return new AppModule_ProvideMediaPlayerFactory(module);
  }
}
