/*
 * Dagger Factory that turns the RestAdapter from its provider into the GlyphApiService proxy via
 * ApiModule.provideGlyphApiService.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.network.GlyphApiService;

import retrofit.RestAdapter;

public final class ApiModule_ProvideGlyphApiServiceFactory implements Factory<GlyphApiService> {
  private final ApiModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  /**
   * The null check is by assert, so it is active only when the JVM enables assertions.
   */
  public ApiModule_ProvideGlyphApiServiceFactory(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  /**
   * Asks for the adapter and creates a new proxy on each call; this factory holds no instance
   * itself.
   */
  @Override
  public GlyphApiService get() {
    return module.provideGlyphApiService(restAdapterProvider.get());
  }

  public static Factory<GlyphApiService> create(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    return new ApiModule_ProvideGlyphApiServiceFactory(module, restAdapterProvider);
  }
}
