/*
 * Dagger factory for CommentMapper, held as a single enum constant; each get() call builds a new
 * mapper.
 */
package ph.com.galdezo.glyphkaraoke.data.entity.mapper;

import dagger.internal.Factory;

public enum CommentMapper_Factory implements Factory<CommentMapper> {
  INSTANCE;

  @Override
  public final CommentMapper get() {
    return new CommentMapper();
  }

  public static Factory<CommentMapper> create() {
    return INSTANCE;
  }
}
