/*
 * Factory whose get() returns a fresh empty ArrayList of songs from AppModule on every call.
 * Sharing one list among injection sites has to come from outside this factory.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import dagger.internal.Factory;

import java.util.ArrayList;

import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

public final class AppModule_ProvidePlayListFactory implements Factory<ArrayList<Song>> {
  private final AppModule module;

  public AppModule_ProvidePlayListFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ArrayList<Song> get() {
    return module.providePlayList();
  }

  public static Factory<ArrayList<Song>> create(AppModule module) {
    return new AppModule_ProvidePlayListFactory(module);
  }
}
