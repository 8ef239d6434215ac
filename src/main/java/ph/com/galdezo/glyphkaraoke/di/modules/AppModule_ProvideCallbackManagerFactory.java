/*
 * Factory whose get() builds a new CallbackManagerImpl through AppModule on every call; this
 * factory itself never reuses an instance.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import com.facebook.CallbackManager;

import dagger.internal.Factory;

public final class AppModule_ProvideCallbackManagerFactory implements Factory<CallbackManager> {
  private final AppModule module;

  public AppModule_ProvideCallbackManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CallbackManager get() {
    return module.provideCallbackManager();
  }

  public static Factory<CallbackManager> create(AppModule module) {
    return new AppModule_ProvideCallbackManagerFactory(module);
  }
}
