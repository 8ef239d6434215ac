/*
 * Dagger Factory that builds the Cognito credentials provider by passing the Application from
 * applicationProvider into AmazonModule.provideCredProvider.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import android.app.Application;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmazonModule_ProvideCredProviderFactory implements Factory<CognitoCachingCredentialsProvider> {
  private final AmazonModule module;
  private final Provider<Application> applicationProvider;

  /**
   * The asserts reject null dependencies only when the JVM runs with assertions enabled; otherwise
   * a null surfaces later, inside get().
   */
  public AmazonModule_ProvideCredProviderFactory(AmazonModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call fetches the Application and builds a new provider, since this class keeps no cached
   * instance.
   */
  @Override
  public CognitoCachingCredentialsProvider get() {
    return module.provideCredProvider(applicationProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<CognitoCachingCredentialsProvider> create(AmazonModule module, Provider<Application> applicationProvider) {
    return new AmazonModule_ProvideCredProviderFactory(module, applicationProvider);
  }
}
