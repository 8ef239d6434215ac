/*
 * Dagger factory whose get() builds a new AppPreferences from the application the provider returns
 * on each call. create is the only way to obtain a factory, and the null check on the provider
 * runs only with assertions enabled.
 */
package ph.com.galdezo.glyphkaraoke.preferences;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferences_Factory implements Factory<AppPreferences> {
  private final Provider<Application> applicationProvider;

  private AppPreferences_Factory(Provider<Application> applicationProvider) {  
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppPreferences get() {  
    return new AppPreferences(applicationProvider.get());
  }

  public static Factory<AppPreferences> create(Provider<Application> applicationProvider) {  
    return new AppPreferences_Factory(applicationProvider);
  }
}
