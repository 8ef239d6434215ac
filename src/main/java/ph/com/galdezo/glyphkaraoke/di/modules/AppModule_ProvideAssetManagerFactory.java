/*
 * Dagger Factory that derives the AssetManager from the Application supplied by
 * applicationProvider, through AppModule.provideAssetManager.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import android.app.Application;
import android.content.res.AssetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  /**
   * The assert checks only take effect with assertions enabled; a null otherwise fails inside
   * get().
   */
  public AppModule_ProvideAssetManagerFactory(AppModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Fetches the Application on each call and returns its AssetManager; nothing is stored between
   * calls.
   */
  @Override
  public AssetManager get() {
    return module.provideAssetManager(applicationProvider.get());
  }

  public static Factory<AssetManager> create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideAssetManagerFactory(module, applicationProvider);
  }
}
