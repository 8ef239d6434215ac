package ph.com.galdezo.glyphkaraoke.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Recording implements Parcelable {

    public long id;
    public long createdAt;
    public long updatedAt;
    public String videoUrl;
    public String audioUrl;
    public String thumbnailUrl;
    public String userName;
    public String userPhotoUrl;
    public String title;
    public int likeCount;
    public boolean isLiked;
    public int score;
    public String songTitle;
    public String artist;
    public String album;
    public boolean isPublic = false;
    public List<Comment> comments;
    public String lyricsUrl;
    boolean isDownloaded;

    public Recording(long id, long createdAt, long updatedAt, String songTitle, String artist, String album, String thumbnailUrl, String lyricsUrl, boolean isDownloaded, String userName, String userPhotoUrl, String title, int score, boolean isPublic, boolean isLiked, int likeCount) {
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.songTitle = songTitle;
        this.artist = artist;
        this.album = album;
        this.thumbnailUrl = thumbnailUrl;
        this.lyricsUrl = lyricsUrl;
        this.isDownloaded = isDownloaded;
        this.userName = userName;
        this.userPhotoUrl = userPhotoUrl;
        this.title = title;
        this.score = score;
        this.isPublic = isPublic;
        this.isLiked = isLiked;
        this.likeCount = likeCount;
        // This constructor always leaves both media URLs null.
        this.videoUrl = null;
        this.audioUrl = null;
    }

    /**
     * Leaves id, updatedAt, score, thumbnailUrl, lyricsUrl and isDownloaded at their defaults, and
     * isPublic false.
     */
    public Recording(long createdAt, String songTitle, String artist, String album,
                     String userName, String userPhotoUrl, String title, int likeCount,
                     String videoUrl, String audioUrl, boolean isLiked) {
        this.createdAt = createdAt;
        this.songTitle = songTitle;
        this.artist = artist;
        this.album = album;
        this.userName = userName;
        this.userPhotoUrl = userPhotoUrl;
        this.title = title;
        this.likeCount = likeCount;
        this.videoUrl = videoUrl;
        this.audioUrl = audioUrl;
        this.isLiked = isLiked;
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

    public final void update(String title, int score, boolean isPublic,
                       boolean isLiked, int likecount, List<Comment> comments) {
        this.title = title;
        this.score = score;
        this.isPublic = isPublic;
        this.isLiked = isLiked;
        this.likeCount = likecount;
        setComments(comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. Booleans go out as 1 or
        // 0. The comments list is never written, so a recreated Recording has null comments.
        dest.writeLong(id);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeString(thumbnailUrl);
        dest.writeString(userName);
        dest.writeString(userPhotoUrl);
        dest.writeString(title);
        dest.writeInt(likeCount);
        dest.writeInt(isLiked ? 1 : 0);
        dest.writeInt(isDownloaded ? 1 : 0);
        dest.writeInt(score);
        dest.writeString(songTitle);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeInt(isPublic ? 1 : 0);
        dest.writeString(lyricsUrl);
        dest.writeString(videoUrl);
        dest.writeString(audioUrl);
    }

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
     * Reads in the same order as writeToParcel writes, and any change there must be mirrored here.
     */
    private Recording(Parcel in) {
        id = in.readLong();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        thumbnailUrl = in.readString();
        userName = in.readString();
        userPhotoUrl = in.readString();
        title = in.readString();
        likeCount = in.readInt();
        isLiked = in.readInt() != 0;
        isDownloaded = in.readInt() != 0;
        score = in.readInt();
        songTitle = in.readString();
        artist = in.readString();
        album = in.readString();
        isPublic = in.readInt() != 0;
        lyricsUrl = in.readString();
        videoUrl = in.readString();
        audioUrl = in.readString();
    }
}
