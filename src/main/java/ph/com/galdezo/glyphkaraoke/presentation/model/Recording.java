/*
 * Holds one karaoke recording with its song details, owner, social counts and optional local
 * files, and carries it between Android components as a Parcelable. One constructor fills it from
 * remote data with no local paths, the other from local files with no id or like data. update and
 * setComments refresh the fields that change after loading. writeToParcel and the private Parcel
 * constructor must handle the same fields in the same order, and the comments list is not carried.
 */
package ph.com.galdezo.glyphkaraoke.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Recording implements Parcelable {

    public long id;
    public long songId;
    public long userId;
    public String localPath;
    public String localThumbnailPath;
    public String location;
    public String type;
    public String date;
    public String description;
    public int score;
    public boolean isPrivate;
    public int likeCount;
    public String songTitle;
    public String artist;
    public String screenName;
    /**
     * Starts false, and the second constructor never sets it, so a recording built from local
     * files is unliked.
     */
    public boolean isLiked = false;
    /**
     * No constructor sets this and it is not parceled, so it stays null until setComments or
     * update assigns it.
     */
    public List<Comment> comments;
    public String thumbnailUrl;
    boolean hasThumbnail;

    /**
     * Parameters come in a different order from the fields and several share a type, so swapping
     * two Strings such as location and thumbnailUrl still compiles.
     */
    public Recording(long id, long songId, long userId, String songTitle, String artist, String screenName, String location, String thumbnailUrl, boolean hasThumbnail, String type, String date, String description, int likeCount, boolean isLiked, boolean isPrivate, int score) {
        this.id = id;
        this.songId = songId;
        this.userId = userId;
        this.songTitle = songTitle;
        this.artist = artist;
        this.screenName = screenName;
        this.location = location;
        this.thumbnailUrl = thumbnailUrl;
        this.hasThumbnail = hasThumbnail;
        this.type = type;
        this.date = date;
        this.description = description;
        this.likeCount = likeCount;
        this.isLiked = isLiked;
        this.isPrivate = isPrivate;
        this.score = score;
        // This constructor always leaves both local paths null.
        this.localPath = null;
        this.localThumbnailPath = null;
    }

    /**
     * Leaves id, userId, likeCount, location, thumbnailUrl and hasThumbnail at their defaults, and
     * isLiked false.
     */
    public Recording(long songId, String songTitle, String artist, String screenName,
                     String type, String date, String description, int score,
                     String localPath, String localThumbnailPath, boolean isPrivate) {
        this.songId = songId;
        this.songTitle = songTitle;
        this.artist = artist;
        this.screenName = screenName;
        this.type = type;
        this.date = date;
        this.description = description;
        this.score = score;
        this.localPath = localPath;
        this.localThumbnailPath = localThumbnailPath;
        this.isPrivate = isPrivate;
    }

    /**
     * When both lists are non-null and not the same object, the old list object is emptied first,
     * so any other holder of it sees it cleared. Passing null only drops the reference.
     */
    public final void setComments(List<Comment> comments) {
        if (comments != null && this.comments != null && comments != this.comments) {
            this.comments.clear();
        }
        this.comments = comments;
    }

    /**
     * Refreshes only the fields that can change after loading and keeps ids, song data and paths.
     * Comments go through setComments, so the previous list may be cleared.
     */
    public final void update(String description, int likeCount, boolean isLiked,
                       boolean isPrivate, int score, List<Comment> comments) {
        this.description = description;
        this.likeCount = likeCount;
        this.isLiked = isLiked;
        this.isPrivate = isPrivate;
        this.score = score;
        setComments(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 18 fields in a fixed order that the private Parcel constructor reads back one for
     * one, so a new field must go at the same position in both. The comments list is not written,
     * so a recording read from a parcel has comments null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(songId);
        dest.writeLong(userId);
        dest.writeString(location);
        dest.writeString(type);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeInt(score);
        // Booleans go out as 1 or 0 and are read back with != 0.
        dest.writeInt(isPrivate ? 1 : 0);
        dest.writeInt(hasThumbnail ? 1 : 0);
        dest.writeInt(likeCount);
        dest.writeString(songTitle);
        dest.writeString(artist);
        dest.writeString(screenName);
        dest.writeInt(isLiked ? 1 : 0);
        dest.writeString(thumbnailUrl);
        dest.writeString(localPath);
        dest.writeString(localThumbnailPath);
    }

    /**
     * Android uses this to rebuild a Recording, or an array of them, from a Parcel; newArray
     * returns an array of nulls.
     */
    public static final Parcelable.Creator<Recording> CREATOR
            = new Parcelable.Creator<Recording>() {
        public Recording createFromParcel(Parcel in) {
            return new Recording(in);
        }

        public Recording[] newArray(int size) {
            return new Recording[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. Reading one field out of place shifts every
     * later value into the wrong field.
     */
    private Recording(Parcel in) {
        id = in.readLong();
        songId = in.readLong();
        userId = in.readLong();
        location = in.readString();
        type = in.readString();
        date = in.readString();
        description = in.readString();
        score = in.readInt();
        isPrivate = in.readInt() != 0;
        hasThumbnail = in.readInt() != 0;
        likeCount = in.readInt();
        songTitle = in.readString();
        artist = in.readString();
        screenName = in.readString();
        isLiked = in.readInt() != 0;
        thumbnailUrl = in.readString();
        localPath = in.readString();
        localThumbnailPath = in.readString();
    }
}
