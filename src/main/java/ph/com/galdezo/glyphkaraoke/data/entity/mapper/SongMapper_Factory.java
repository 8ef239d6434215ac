/*
 * Dagger factory for SongMapper, held as a single enum constant; each get() builds a new mapper.
 */
package ph.com.galdezo.glyphkaraoke.data.entity.mapper;

import dagger.internal.Factory;

public enum SongMapper_Factory implements Factory<SongMapper> {
  INSTANCE;

  @Override
  public final SongMapper get() {
    return new SongMapper();
  }

  public static Factory<SongMapper> create() {
    return INSTANCE;
  }
}
