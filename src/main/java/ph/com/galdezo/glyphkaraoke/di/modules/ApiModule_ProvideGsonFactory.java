/*
 * Factory whose get() returns ApiModule.provideGson(), a new default Gson on every call; it needs
 * no other dependency.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class ApiModule_ProvideGsonFactory implements Factory<Gson> {
  private final ApiModule module;

  public ApiModule_ProvideGsonFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return module.provideGson();
  }

  public static Factory<Gson> create(ApiModule module) {
    return new ApiModule_ProvideGsonFactory(module);
  }
}
