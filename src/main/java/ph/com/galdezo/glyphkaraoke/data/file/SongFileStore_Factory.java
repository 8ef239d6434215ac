/*
 * Dagger factory for SongFileStore, held as a single enum constant; each get() builds a new store.
 */
package ph.com.galdezo.glyphkaraoke.data.file;

import dagger.internal.Factory;

public enum SongFileStore_Factory implements Factory<SongFileStore> {
  INSTANCE;

  @Override
  public final SongFileStore get() {
    return new SongFileStore();
  }

  public static Factory<SongFileStore> create() {
    return INSTANCE;
  }
}
