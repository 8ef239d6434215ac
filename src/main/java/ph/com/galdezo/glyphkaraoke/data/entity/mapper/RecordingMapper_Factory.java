/*
 * Dagger factory that builds a RecordingMapper with a CommentMapper taken from its provider on
 * each get() call.
 */
package ph.com.galdezo.glyphkaraoke.data.entity.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordingMapper_Factory implements Factory<RecordingMapper> {
  private final Provider<CommentMapper> commentMapperProvider;

  public RecordingMapper_Factory(Provider<CommentMapper> commentMapperProvider) {
    // Checked only when assertions are enabled at runtime.
    assert commentMapperProvider != null;
    this.commentMapperProvider = commentMapperProvider;
  }

  @Override
  public RecordingMapper get() {
    return new RecordingMapper(commentMapperProvider.get());
  }

  /**
   * Static way to build this factory around a provider.
   */
  public static Factory<RecordingMapper> create(Provider<CommentMapper> commentMapperProvider) {
    return new RecordingMapper_Factory(commentMapperProvider);
  }
}
