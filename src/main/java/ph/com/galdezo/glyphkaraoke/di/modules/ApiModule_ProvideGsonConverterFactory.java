/*
 * Dagger Factory that wraps the Gson from gsonProvider in a GsonConverter through
 * ApiModule.provideGsonConverter.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.converter.GsonConverter;

public final class ApiModule_ProvideGsonConverterFactory implements Factory<GsonConverter> {
  private final ApiModule module;
  private final Provider<Gson> gsonProvider;

  /**
   * assert checks are skipped unless assertions are enabled at runtime.
   */
  public ApiModule_ProvideGsonConverterFactory(ApiModule module, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  /**
   * A new converter is made per call around whatever Gson the provider supplies.
   */
  @Override
  public GsonConverter get() {
    return module.provideGsonConverter(gsonProvider.get());
  }

  public static Factory<GsonConverter> create(ApiModule module, Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideGsonConverterFactory(module, gsonProvider);
  }
}
