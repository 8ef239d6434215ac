/*
 * Dagger Factory that constructs an FfmpegUtil around the Application taken from
 * applicationProvider, via AppModule.provideFfmpegUtil.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.util.FfmpegUtil;

public final class AppModule_ProvideFfmpegUtilFactory implements Factory<FfmpegUtil> {
  private final AppModule module;
  private final Provider<Application> applicationProvider;

  /**
   * Null checks are assert-based and therefore active only when assertions are enabled.
   */
  public AppModule_ProvideFfmpegUtilFactory(AppModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call creates a new FfmpegUtil, because this factory holds no cached instance.
   */
  @Override
  public FfmpegUtil get() {
    return module.provideFfmpegUtil(applicationProvider.get());
  }

  public static Factory<FfmpegUtil> create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideFfmpegUtilFactory(module, applicationProvider);
  }
}
