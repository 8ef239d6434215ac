/*
 * Dagger Factory that builds a TransferUtility from two dependencies: the S3 client and the
 * Application, both taken from their providers and handed to AmazonModule.provideTransferUtility.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import android.app.Application;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmazonModule_ProvideTransferUtilityFactory implements Factory<TransferUtility> {
  private final AmazonModule module;
  private final Provider<AmazonS3Client> s3Provider;
  private final Provider<Application> applicationProvider;

  /**
   * All three references are checked by assert, which has effect only with assertions enabled; a
   * null otherwise shows up inside get().
   */
  public AmazonModule_ProvideTransferUtilityFactory(AmazonModule module, Provider<AmazonS3Client> s3Provider, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert s3Provider != null;
    this.s3Provider = s3Provider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Both providers are queried on every call, so a fresh TransferUtility is built each time unless
   * the providers themselves return shared objects.
   */
  @Override
  public TransferUtility get() {
    return module.provideTransferUtility(s3Provider.get(), applicationProvider.get());
  }

  /**
   * Static creation helper that matches the constructor's argument order.
   */
  public static Factory<TransferUtility> create(AmazonModule module, Provider<AmazonS3Client> s3Provider, Provider<Application> applicationProvider) {
    return new AmazonModule_ProvideTransferUtilityFactory(module, s3Provider, applicationProvider);
  }
}
