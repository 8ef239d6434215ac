/*
 * Dagger factory that builds a ListResponseMapper, asking its two providers for a SongMapper and a
 * RecordingMapper on every get() call.
 */
package ph.com.galdezo.glyphkaraoke.data.entity.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListResponseMapper_Factory implements Factory<ListResponseMapper> {
  private final Provider<SongMapper> songMapperProvider;
  private final Provider<RecordingMapper> recordingMapperProvider;

  public ListResponseMapper_Factory(
      Provider<SongMapper> songMapperProvider,
      Provider<RecordingMapper> recordingMapperProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider shows up later as a NullPointerException in get().
    assert songMapperProvider != null;
    this.songMapperProvider = songMapperProvider;
    assert recordingMapperProvider != null;
    this.recordingMapperProvider = recordingMapperProvider;
  }

  @Override
  public ListResponseMapper get() {
    return new ListResponseMapper(songMapperProvider.get(), recordingMapperProvider.get());
  }

  /**
   * Static way to build this factory; it does the same as the public constructor.
   */
  public static Factory<ListResponseMapper> create(
      Provider<SongMapper> songMapperProvider,
      Provider<RecordingMapper> recordingMapperProvider) {
    return new ListResponseMapper_Factory(songMapperProvider, recordingMapperProvider);
  }
}
