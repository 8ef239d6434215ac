/*
 * Describes one song: which media kinds exist, the server path for each kind, streaming links,
 * explicit flag, rating, and the local file paths once downloaded. It is a Parcelable so it can
 * pass between Android components. writeToParcel and the private Parcel constructor share one
 * fixed field order, and every field, isFavorite included, survives the round trip.
 */
package ph.com.galdezo.glyphkaraoke.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable {

    public long id;
    public String title;
    public String artist;
    /**
     * Package-private and not a constructor parameter, so it stays false unless code in this
     * package sets it or it is read back from a parcel.
     */
    boolean isFavorite;
    public boolean hasDuet;
    public boolean hasVocal;
    public boolean hasLipsync;
    public boolean hasKaraoke;
    public String apiKaraokePath;
    public String apiDubsmashPath;
    public String apiLyricvidPath;
    public String apiDuetPath;
    public String apiThumbnailPath;
    public String spotify;
    public String youtube;
    public boolean isExplicit;
    public float rating;
    public String localKaraokePath;
    public String localLipsyncPath;
    public String localVocalPath;
    public String localDuetPath;
    public String localLyricsPath;
    public String localThumbnailPath;

    /**
     * Arguments are positional and their order differs from the field order. The flags run
     * karaoke, lipsync, vocal, duet, and the last two are localThumbnailPath then localLyricsPath.
     * Swapping two arguments of the same type compiles without warning.
     */
    public Song(long id, String title, String artist, boolean hasKaraoke, boolean hasLipsync,
                boolean hasVocal, boolean hasDuet, String apiKaraokePath, String apiDubsmashPath,
                String apiLyricvidPath, String apiDuetPath, String apiThumbnailPath, String spotify, String youtube,
                boolean isExplicit, float rating, String localKaraokePath, String localLipsyncPath, String localVocalPath,
                String localDuetPath, String localThumbnailPath, String localLyricsPath) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.localThumbnailPath = localThumbnailPath;
        this.localKaraokePath = localKaraokePath;
        this.localLipsyncPath = localLipsyncPath;
        this.localVocalPath = localVocalPath;
        this.localDuetPath = localDuetPath;
        this.localLyricsPath = localLyricsPath;
        this.hasKaraoke = hasKaraoke;
        this.hasLipsync = hasLipsync;
        this.hasVocal = hasVocal;
        this.hasDuet = hasDuet;
        this.apiKaraokePath = apiKaraokePath;
        this.apiDubsmashPath = apiDubsmashPath;
        this.apiLyricvidPath = apiLyricvidPath;
        this.apiDuetPath = apiDuetPath;
        this.apiThumbnailPath = apiThumbnailPath;
        this.spotify = spotify;
        this.youtube = youtube;
        this.isExplicit = isExplicit;
        this.rating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 23 fields in one fixed order that the private Parcel constructor mirrors. A new
     * field must go at the same position in both methods, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        // Each boolean travels as an int: 1 for true, 0 for false.
        dest.writeInt(hasDuet ? 1 : 0);
        dest.writeInt(hasVocal ? 1 : 0);
        dest.writeInt(hasLipsync ? 1 : 0);
        dest.writeInt(hasKaraoke ? 1 : 0);
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeString(apiKaraokePath);
        dest.writeString(apiDubsmashPath);
        dest.writeString(apiLyricvidPath);
        dest.writeString(apiDuetPath);
        dest.writeString(apiThumbnailPath);
        dest.writeString(spotify);
        dest.writeString(youtube);
        dest.writeInt(isExplicit ? 1 : 0);
        dest.writeFloat(rating);
        dest.writeString(localKaraokePath);
        dest.writeString(localLipsyncPath);
        dest.writeString(localVocalPath);
        dest.writeString(localDuetPath);
        dest.writeString(localLyricsPath);
        dest.writeString(localThumbnailPath);
    }

    /**
     * Android uses this to rebuild a Song, or an array of Songs, from a Parcel; newArray returns
     * an array of nulls.
     */
    public static final Parcelable.Creator<Song> CREATOR
            = new Parcelable.Creator<Song>() {

        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    /**
     * Reads back in exactly writeToParcel's order. Any nonzero int becomes true, so only the 0
     * written for false gives false.
     */
    private Song(Parcel in) {
        id = in.readLong();
        title = in.readString();
        artist = in.readString();
        hasDuet = in.readInt() != 0;
        hasVocal = in.readInt() != 0;
        hasLipsync = in.readInt() != 0;
        hasKaraoke = in.readInt() != 0;
        isFavorite = in.readInt() != 0;
        apiKaraokePath = in.readString();
        apiDubsmashPath = in.readString();
        apiLyricvidPath = in.readString();
        apiDuetPath = in.readString();
        apiThumbnailPath = in.readString();
        spotify = in.readString();
        youtube = in.readString();
        isExplicit = in.readInt() != 0;
        rating = in.readFloat();
        localKaraokePath = in.readString();
        localLipsyncPath = in.readString();
        localVocalPath = in.readString();
        localDuetPath = in.readString();
        localLyricsPath = in.readString();
        localThumbnailPath = in.readString();
    }
}
