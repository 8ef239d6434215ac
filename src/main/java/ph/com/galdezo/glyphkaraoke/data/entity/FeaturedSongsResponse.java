/*
 * Page of featured songs and a total count. The reply's recordings key fills the songs field, and
 * total is read separately rather than derived from the list size.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedSongsResponse {
    @SerializedName("recordings")
    List<SongEntity> songs;
    int total;

    public List<SongEntity> getSongs() {
        return songs;
    }

    public int getTotal() {
        return total;
    }
}
