/*
 * Gson wrapper whose lyrics list holds the parsed lines in JSON order.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import java.util.List;

public class LyricsObjectResponse {
    List<LyricsEntity> lyrics;

    public List<LyricsEntity> getLyrics() {
        return lyrics;
    }
}
