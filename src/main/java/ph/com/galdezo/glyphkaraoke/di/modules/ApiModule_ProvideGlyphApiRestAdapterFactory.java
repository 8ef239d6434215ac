/*
 * Dagger Factory for the RestAdapter, combining the log and the Gson converter from their
 * providers through ApiModule.provideGlyphApiRestAdapter.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public final class ApiModule_ProvideGlyphApiRestAdapterFactory implements Factory<RestAdapter> {
  private final ApiModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<GsonConverter> converterProvider;

  /**
   * The asserts guard against null only when assertions are enabled; otherwise a null provider
   * fails at the first get().
   */
  public ApiModule_ProvideGlyphApiRestAdapterFactory(ApiModule module, Provider<RestAdapter.Log> logProvider, Provider<GsonConverter> converterProvider) {
    assert module != null;
    this.module = module;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
  }

  /**
   * Builds a new adapter on every call, fetching the log and the converter first, in that order.
   */
  @Override
  public RestAdapter get() {
    return module.provideGlyphApiRestAdapter(logProvider.get(), converterProvider.get());
  }

  /**
   * Static helper with the same arguments as the constructor.
   */
  public static Factory<RestAdapter> create(ApiModule module, Provider<RestAdapter.Log> logProvider, Provider<GsonConverter> converterProvider) {
    return new ApiModule_ProvideGlyphApiRestAdapterFactory(module, logProvider, converterProvider);
  }
}
