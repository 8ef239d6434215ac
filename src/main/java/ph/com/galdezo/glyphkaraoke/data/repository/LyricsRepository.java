/*
 * Wraps the injected LyricsFileStore in a @Singleton-scoped object whose public final field gives
 * callers direct access to it.
 */
package ph.com.galdezo.glyphkaraoke.data.repository;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.file.LyricsFileStore;

@Singleton
public class LyricsRepository {

    public final LyricsFileStore lyricsFileStore;

    @Inject
    public LyricsRepository(LyricsFileStore lyricsFileStore) {
        this.lyricsFileStore = lyricsFileStore;
    }
}
