/*
 * Describes a catalog song with availability flags for duet, lyrics, dubsmash, mobile and karaoke.
 * It has location strings for four of those modes, plus spotify and youtube strings, a thumbnail,
 * a VIP flag and a price. Only the lyrics flag and the lyrics location have setters, so those two
 * can change after loading while the rest stay as read.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

public class SongEntity {
    long id;
    String title;
    String artist;
    /**
     * Every flag except mobile pairs with a location field below. A false flag does not clear its
     * location, because nothing links the two fields.
     */
    boolean duet;
    boolean lyrics;
    boolean dubsmash;
    boolean mobile;
    boolean karaoke;
    @SerializedName("karaokeLocation")
    String karaokeLocation;
    @SerializedName("dubsmashLocation")
    String dubsmashLocation;
    @SerializedName("lyricsLocation")
    String lyricsLocation;
    @SerializedName("duetLocation")
    String duetLocation;
    String spotify;
    String youtube;
    String thumbnail;
    boolean vip;
    /**
     * Price is a float, so fractional amounts are stored approximately; for example, 0.1 is not
     * exact in binary.
     */
    float price;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public boolean isDuet() {
        return duet;
    }

    public boolean isLyrics() {
        return lyrics;
    }

    public boolean isDubsmash() {
        return dubsmash;
    }

    public boolean isKaraoke() {
        return karaoke;
    }

    public boolean isMobile() {
        return mobile;
    }

    public String getKaraokeLocation() {
        return karaokeLocation;
    }

    public String getDubsmashLocation() {
        return dubsmashLocation;
    }

    public String getLyricsLocation() {
        return lyricsLocation;
    }

    public String getDuetLocation() {
        return duetLocation;
    }

    public String getSpotify() {
        return spotify;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isVip() {
        return vip;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Neither lyrics setter updates the other field. Changing one leaves the flag and the path out
     * of step until the other is also set.
     */
    public void setLyrics(boolean lyrics) {
        this.lyrics = lyrics;
    }

    public void setLyricsLocation(String lyricsLocation) {
        this.lyricsLocation = lyricsLocation;
    }
}
