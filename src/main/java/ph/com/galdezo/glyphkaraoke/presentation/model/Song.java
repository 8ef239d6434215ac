package ph.com.galdezo.glyphkaraoke.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable {

    public long id;
    public String title;
    public String artist;
    /**
     * No constructor argument sets isFavorite, so it starts false and only changes by coming
     * through a parcel.
     */
    boolean isFavorite;
    public boolean isDownloaded;
    public boolean hasAudio;
    public boolean hasLyrics;
    public boolean hasVideo;
    public String path;
    public String artistPhotoUrl;
    public String videoUrl;
    public String key;
    public String language;
    public String year;
    public String duration;
    public boolean isExplicit;
    public float rating;
    public String mediaUrl;
    public String thumbnailUrl;
    public String lyricsUrl;
    public String album;
    public String genre;
    public String lyricsVersion;

    /**
     * The parameter order differs from both field order and parcel order, so callers must match it
     * by position.
     */
    public Song(long id, String title, String artist, boolean hasVideo, boolean hasLyrics,
                boolean hasAudio, boolean isDownloaded, String path, String artistPhotoUrl,
                String videoUrl, String key, String language, String year, String duration,
                boolean isExplicit, float rating, String mediaUrl, String thumbnailUrl, String lyricsUrl,
                String album, String lyricsVersion, String genre) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.lyricsVersion = lyricsVersion;
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.lyricsUrl = lyricsUrl;
        this.album = album;
        this.genre = genre;
        this.hasVideo = hasVideo;
        this.hasLyrics = hasLyrics;
        this.hasAudio = hasAudio;
        this.isDownloaded = isDownloaded;
        this.path = path;
        this.artistPhotoUrl = artistPhotoUrl;
        this.videoUrl = videoUrl;
        this.key = key;
        this.language = language;
        this.year = year;
        this.duration = duration;
        this.isExplicit = isExplicit;
        this.rating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor. Booleans are written as 1 or 0
        // and read back as true when non-zero.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeInt(isDownloaded ? 1 : 0);
        dest.writeInt(hasAudio ? 1 : 0);
        dest.writeInt(hasLyrics ? 1 : 0);
        dest.writeInt(hasVideo ? 1 : 0);
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeString(path);
        dest.writeString(artistPhotoUrl);
        dest.writeString(videoUrl);
        dest.writeString(key);
        dest.writeString(language);
        dest.writeString(year);
        dest.writeString(duration);
        dest.writeInt(isExplicit ? 1 : 0);
        dest.writeFloat(rating);
        dest.writeString(mediaUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(lyricsUrl);
        dest.writeString(album);
        dest.writeString(genre);
        dest.writeString(lyricsVersion);
    }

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
     * Reads fields in exactly the order writeToParcel writes them, and any change there must be
     * mirrored here.
     */
    private Song(Parcel in) {
        id = in.readLong();
        title = in.readString();
        artist = in.readString();
        isDownloaded = in.readInt() != 0;
        hasAudio = in.readInt() != 0;
        hasLyrics = in.readInt() != 0;
        hasVideo = in.readInt() != 0;
        isFavorite = in.readInt() != 0;
        path = in.readString();
        artistPhotoUrl = in.readString();
        videoUrl = in.readString();
        key = in.readString();
        language = in.readString();
        year = in.readString();
        duration = in.readString();
        isExplicit = in.readInt() != 0;
        rating = in.readFloat();
        mediaUrl = in.readString();
        thumbnailUrl = in.readString();
        lyricsUrl = in.readString();
        album = in.readString();
        genre = in.readString();
        lyricsVersion = in.readString();
    }
}
