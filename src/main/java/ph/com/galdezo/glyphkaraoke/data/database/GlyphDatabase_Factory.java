/*
 * A Dagger factory that builds a new GlyphDatabase on each get() call, using the Application taken
 * from the provider at that moment. Any singleton reuse comes from whatever wraps this factory.
 */
package ph.com.galdezo.glyphkaraoke.data.database;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlyphDatabase_Factory implements Factory<GlyphDatabase> {
  private final Provider<Application> applicationProvider;

  @Override
  public final GlyphDatabase get() {
      return new GlyphDatabase(applicationProvider.get());
  }

  private GlyphDatabase_Factory(Provider<Application> applicationProvider) {
      // Checked only when Java assertions are enabled.
      assert applicationProvider != null;
      this.applicationProvider = applicationProvider;
  }

  public static Factory<GlyphDatabase> create(Provider<Application> applicationProvider) {
      return new GlyphDatabase_Factory(applicationProvider);
  }
}
