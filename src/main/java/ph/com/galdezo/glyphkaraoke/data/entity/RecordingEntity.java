/*
 * Describes one recording as returned by the server. It holds the ids of the recording, its song
 * and its owner, the location and type strings, the creation time as raw text, and the score. It
 * also holds the privacy flag, the like count and liked flag, the song title and artist, the
 * uploader's screen name, a thumbnail string and attached comments. There are only getters, so the
 * fields cannot be changed through this class.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordingEntity {
    long id;
    @SerializedName("songId")
    long songId;
    @SerializedName("userId")
    long userId;
    String location;
    String type;
    @SerializedName("createdAt")
    String createdAt;
    String description;
    int score;
    /**
     * private is a Java keyword, so the key is mapped onto isPrivate and read through isPrivate().
     */
    @SerializedName("private")
    boolean isPrivate;
    /**
     * The getter for this flag is hasThumbnail(). The thumbnail string further down is a separate
     * field and is not derived from this flag.
     */
    @SerializedName("hasThumbnail")
    boolean hasThumbnail;
    int likes;
    String title;
    String artist;
    @SerializedName("screenName")
    String screenName;
    boolean liked;
    String thumbnail;
    /**
     * Null when the reply has no comments key, so a caller must check it before iterating.
     */
    List<CommentEntity> comments;

    public long getId() {
        return id;
    }

    public long getSongId() {
        return songId;
    }

    public long getUserId() {
        return userId;
    }

    public String getLocation() {
        return location;
    }

    public String getType() {
        return type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getScore() {
        return score;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean hasThumbnail() {
        return hasThumbnail;
    }

    public int getLikes() {
        return likes;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<CommentEntity> getComments() {
        return comments;
    }
}
