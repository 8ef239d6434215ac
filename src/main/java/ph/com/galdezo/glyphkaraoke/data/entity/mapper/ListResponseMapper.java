/*
 * Converts paged list responses from the data layer into presentation holders. Song library pages
 * go through SongMapper, and the five recording response kinds go through RecordingMapper. Each
 * method copies the reported total and derives a page count from it by ceiling division: 16 items
 * per page for songs and 14 for recordings.
 */
package ph.com.galdezo.glyphkaraoke.data.entity.mapper;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.entity.IdolFeedsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.LibraryResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.MyRecordingsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.NewRecordingsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.TopRecordingsResponse;
import ph.com.galdezo.glyphkaraoke.data.entity.UserRecordingsResponse;
import ph.com.galdezo.glyphkaraoke.presentation.model.RecordingsHolder;
import ph.com.galdezo.glyphkaraoke.presentation.model.SongLibrary;

/**
 * Dagger provides one instance per scoped component; the only state it holds is its two mappers.
 */
@Singleton
public class ListResponseMapper {

    private final SongMapper mSongMapper;
    private final RecordingMapper mRecordingMapper;

    @Inject
    public ListResponseMapper(final SongMapper songMapper, final RecordingMapper recordingMapper) {
        mSongMapper = songMapper;
        mRecordingMapper = recordingMapper;
    }

    public SongLibrary transform(final LibraryResponse libraryResponse) {
        // Ceiling division: a total of 33 gives (33 + 15) / 16 = 3 pages, 32 gives 47 / 16 = 2,
        // and 0 gives 0.
        int pages = (libraryResponse.getTotal() + 16 - 1) / 16;
        return new SongLibrary(mSongMapper.transform(libraryResponse.getData()), libraryResponse.getTotal(), pages);
    }

    public RecordingsHolder transform(final TopRecordingsResponse topResponse) {
        // Every recording overload rounds the same way with 14 per page: 28 gives 41 / 14 = 2
        // pages, and 29 gives 42 / 14 = 3.
        int pages = (topResponse.getTotal() + 14 - 1) / 14;
        return new RecordingsHolder(mRecordingMapper.transform(topResponse.getRecordings()), topResponse.getTotal(), pages);
    }

    public RecordingsHolder transform(final NewRecordingsResponse newResponse) {
        int pages = (newResponse.getTotal() + 14 - 1) / 14;
        return new RecordingsHolder(mRecordingMapper.transform(newResponse.getRecordings()), newResponse.getTotal(), pages);
    }

    public RecordingsHolder transform(final IdolFeedsResponse idolFeedsResponse) {
        int pages = (idolFeedsResponse.getTotal() + 14 - 1) / 14;
        return new RecordingsHolder(mRecordingMapper.transform(idolFeedsResponse.getRecordings()), idolFeedsResponse.getTotal(), pages);
    }

    public RecordingsHolder transform(final MyRecordingsResponse myRecordingsResponse) {
        int pages = (myRecordingsResponse.getTotal() + 14 - 1) / 14;
        // This response exposes its list through getVideos rather than getRecordings, but it is
        // mapped the same way.
        return new RecordingsHolder(mRecordingMapper.transform(myRecordingsResponse.getVideos()), myRecordingsResponse.getTotal(), pages);
    }

    public RecordingsHolder transform(final UserRecordingsResponse userRecordingsResponse) {
        int pages = (userRecordingsResponse.getTotal() + 14 - 1) / 14;
        return new RecordingsHolder(mRecordingMapper.transform(userRecordingsResponse.getRecordings()), userRecordingsResponse.getTotal(), pages);
    }

}
