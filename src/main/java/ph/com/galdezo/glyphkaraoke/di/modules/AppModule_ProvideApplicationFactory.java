/*
 * Factory whose get() returns the Application stored in the AppModule, so every call yields that
 * same instance.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import android.app.Application;

import dagger.internal.Factory;

public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return module.provideApplication();
  }

  /**
   * Static helper equivalent to the constructor.
   */
  public static Factory<Application> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }
}
