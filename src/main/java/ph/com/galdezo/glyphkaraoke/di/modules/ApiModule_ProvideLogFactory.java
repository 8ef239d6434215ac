/*
 * Factory for the Retrofit log, where each get() delegates to ApiModule.provideLog and yields a
 * new AndroidLog tagged "GlyphApiService".
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class ApiModule_ProvideLogFactory implements Factory<RestAdapter.Log> {
  private final ApiModule module;

  public ApiModule_ProvideLogFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RestAdapter.Log get() {
    return module.provideLog();
  }

  public static Factory<RestAdapter.Log> create(ApiModule module) {
    return new ApiModule_ProvideLogFactory(module);
  }
}
