/*
 * Stateless enum factory for RecordingUpdater; get() constructs a new instance on every call, so
 * any reuse is decided where the factory is used.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter.updater;

import dagger.internal.Factory;

public enum RecordingUpdater_Factory implements Factory<RecordingUpdater> {
  INSTANCE;

  @Override
  public RecordingUpdater get() {  
    return new RecordingUpdater();
  }

  public static Factory<RecordingUpdater> getFactory() {  
    return INSTANCE;
  }
}
