/*
 * Factory whose get() yields a new empty List<Long> from AppModule.providePromoSongs on each call.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import dagger.internal.Factory;

import java.util.List;

public final class AppModule_ProvidePromoSongsFactory implements Factory<List<Long>> {
  private final AppModule module;

  public AppModule_ProvidePromoSongsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<Long> get() {
    return module.providePromoSongs();
  }

  public static Factory<List<Long>> create(AppModule module) {
    return new AppModule_ProvidePromoSongsFactory(module);
  }
}
