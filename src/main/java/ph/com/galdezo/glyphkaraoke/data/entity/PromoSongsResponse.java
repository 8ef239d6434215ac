/*
 * Promo section with a title, a total count and its songs. The songs are read from the reply's
 * featured key, not a key named songs, so the annotation is what fills the list.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoSongsResponse {
    String title;
    @SerializedName("featured")
    List<SongEntity> songs;
    int total;

    public String getTitle() {
        return title;
    }

    public List<SongEntity> getSongs() {
        return songs;
    }

    public int getTotal() {
        return total;
    }
}
