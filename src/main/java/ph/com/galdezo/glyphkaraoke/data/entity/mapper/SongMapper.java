/*
 * Converts song records into presentation Song objects, turning each relative media path into a
 * URL under a configurable endpoint. The list overload maps the elements in order and then empties
 * the caller's list.
 */
package ph.com.galdezo.glyphkaraoke.data.entity.mapper;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.entity.SongEntity;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

import timber.log.Timber;

public class SongMapper {

    @Inject
    public SongMapper() {
    }

    public Song transform(final SongEntity songEntity) {

        boolean hasKaraoke = false;
        // True for a karaoke song or a lyrics song; the same value fills two of the Song's flags.
        if (songEntity.isKaraoke() || songEntity.isLyrics()) {
            hasKaraoke = true;
        }

        String mediaPath = null;
        // The karaoke location takes priority, and the lyrics location is used only when it is
        // null; the chosen path fills two URL slots.
        if (songEntity.getKaraokeLocation() != null) {
            mediaPath = songEntity.getKaraokeLocation();
        } else {
            mediaPath = songEntity.getLyricsLocation();
        }

        return new Song(songEntity.getId(), songEntity.getTitle(), songEntity.getArtist(), hasKaraoke,
                songEntity.isDubsmash(), hasKaraoke, songEntity.isDuet(), getApiReadyPath(mediaPath),
                getApiReadyPath(songEntity.getDubsmashLocation()), getApiReadyPath(mediaPath),
                getApiReadyPath(songEntity.getDuetLocation()), getApiReadyPath(songEntity.getThumbnail()),
                songEntity.getSpotify(), songEntity.getYoutube(), songEntity.isVip(), songEntity.getPrice(),
                null, null, null, null, null, null);
    }

    public List<Song> transform(final List<SongEntity> entities) {
        List<Song> songList = new ArrayList<>();

        for (SongEntity entity : entities) {
            songList.add(transform(entity));
        }
        // After this call the caller's list holds nothing.
        entities.clear();
        return songList;
    }

    private String getApiReadyPath(final String nonPrefixedPath) {
        String apiPath = null;
        try {
            // With no slash the index is -1, which gives an empty base and encodes the whole
            // string. For example, "songs/My Song.mp3" gives the base "songs/" and the name
            // "My%20Song.mp3".
            int index = nonPrefixedPath.lastIndexOf("/");
            String base = nonPrefixedPath.substring(0, index + 1);
            String fileEncoded = Uri.encode(nonPrefixedPath.substring(index + 1), "UTF-8");
            // The endpoint comes from the glyph.endpoint system property, or the default here, and
            // is joined to the base with no separator added.
            apiPath = System.getProperty("glyph.endpoint", "https://media.example") + base + fileEncoded;
        } catch (NullPointerException npe) {
            // A null path ends up here: the exception is logged and null is returned.
            Timber.w(npe, "[SongMapper] NullPointerException getting api ready path");
        }
        return apiPath;
    }
}
