/*
 * Dagger factory for UserMapper, held as a single enum constant; each get() builds a new mapper.
 */
package ph.com.galdezo.glyphkaraoke.data.entity.mapper;

import dagger.internal.Factory;

public enum UserMapper_Factory implements Factory<UserMapper> {
  INSTANCE;

  @Override
  public final UserMapper get() {
    return new UserMapper();
  }

  public static Factory<UserMapper> create() {
    return INSTANCE;
  }
}
