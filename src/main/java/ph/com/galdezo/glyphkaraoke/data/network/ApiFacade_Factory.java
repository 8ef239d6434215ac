/*
 * Builds ApiFacade instances from six providers, one for each constructor argument. The
 * constructor or the static create method stores the providers. Each get() call asks every
 * provider for a value, in the order of ApiFacade's constructor parameters, and passes them to a
 * new facade. Because get() itself creates a new ApiFacade on every call, this class does not
 * enforce the @Singleton scope.
 */
package ph.com.galdezo.glyphkaraoke.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import ph.com.galdezo.glyphkaraoke.data.entity.mapper.CommentMapper;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.ListResponseMapper;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.RecordingMapper;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.SongMapper;
import ph.com.galdezo.glyphkaraoke.data.entity.mapper.UserMapper;

public final class ApiFacade_Factory implements Factory<ApiFacade> {
    private final Provider<GlyphApiService> glyphApiServiceProvider;

    private final Provider<SongMapper> songMapperProvider;

    private final Provider<RecordingMapper> recordingMapperProvider;

    private final Provider<UserMapper> userMapperProvider;

    private final Provider<CommentMapper> commentMapperProvider;

    private final Provider<ListResponseMapper> listResponseMapperProvider;

    public ApiFacade_Factory(
            Provider<GlyphApiService> glyphApiServiceProvider,
            Provider<SongMapper> songMapperProvider,
            Provider<RecordingMapper> recordingMapperProvider,
            Provider<UserMapper> userMapperProvider,
            Provider<CommentMapper> commentMapperProvider,
            Provider<ListResponseMapper> listResponseMapperProvider) {
        // These null checks run only when JVM assertions are enabled. With assertions off, a null
        // provider fails later, with a NullPointerException at get().
        assert glyphApiServiceProvider != null;
        this.glyphApiServiceProvider = glyphApiServiceProvider;
        assert songMapperProvider != null;
        this.songMapperProvider = songMapperProvider;
        assert recordingMapperProvider != null;
        this.recordingMapperProvider = recordingMapperProvider;
        assert userMapperProvider != null;
        this.userMapperProvider = userMapperProvider;
        assert commentMapperProvider != null;
        this.commentMapperProvider = commentMapperProvider;
        assert listResponseMapperProvider != null;
        this.listResponseMapperProvider = listResponseMapperProvider;
    }

    /**
     * The collaborators are resolved here, at call time, not when the factory is built, so
     * providers need not be ready until the first get().
     */
    @Override
    public final ApiFacade get() {
        return
                new ApiFacade(
                        glyphApiServiceProvider.get(),
                        songMapperProvider.get(),
                        recordingMapperProvider.get(),
                        userMapperProvider.get(),
                        commentMapperProvider.get(),
                        listResponseMapperProvider.get());
    }

    /**
     * Static entry point that simply delegates to the constructor; the return type is the Factory
     * interface.
     */
    public static Factory<ApiFacade> create(
            Provider<GlyphApiService> glyphApiServiceProvider,
            Provider<SongMapper> songMapperProvider,
            Provider<RecordingMapper> recordingMapperProvider,
            Provider<UserMapper> userMapperProvider,
            Provider<CommentMapper> commentMapperProvider,
            Provider<ListResponseMapper> listResponseMapperProvider) {
        return new ApiFacade_Factory(
                glyphApiServiceProvider,
                songMapperProvider,
                recordingMapperProvider,
                userMapperProvider,
                commentMapperProvider,
                listResponseMapperProvider);
    }
}
