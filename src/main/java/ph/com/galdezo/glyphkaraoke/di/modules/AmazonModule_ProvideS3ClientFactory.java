/*
 * Dagger Factory for the S3 client, which asks credProviderProvider for credentials and passes
 * them to AmazonModule.provideS3Client.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3Client;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmazonModule_ProvideS3ClientFactory implements Factory<AmazonS3Client> {
  private final AmazonModule module;
  private final Provider<CognitoCachingCredentialsProvider> credProviderProvider;

  /**
   * Null checks run only with assertions enabled; without them a null dependency fails later, on
   * the first get().
   */
  public AmazonModule_ProvideS3ClientFactory(AmazonModule module, Provider<CognitoCachingCredentialsProvider> credProviderProvider) {
    assert module != null;
    this.module = module;
    assert credProviderProvider != null;
    this.credProviderProvider = credProviderProvider;
  }

  /**
   * Every call constructs a new client with the endpoint set by the module, because this factory
   * stores nothing between calls.
   */
  @Override
  public AmazonS3Client get() {
    return module.provideS3Client(credProviderProvider.get());
  }

  public static Factory<AmazonS3Client> create(AmazonModule module, Provider<CognitoCachingCredentialsProvider> credProviderProvider) {
    return new AmazonModule_ProvideS3ClientFactory(module, credProviderProvider);
  }
}
