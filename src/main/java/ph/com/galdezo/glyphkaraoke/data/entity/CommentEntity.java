/*
 * Describes one comment on a recording: its id, the author's userId and screenName, the
 * recordingId, the added date kept as raw text, and the comment text. There are no setters, so the
 * fields cannot be changed through this class.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

public class CommentEntity {
    long id;
    /**
     * These annotations repeat the field names, so the JSON keys stay fixed even if a naming
     * policy is set on the Gson instance.
     */
    @SerializedName("userId")
    long userId;
    @SerializedName("recordingId")
    long recordingId;
    @SerializedName("addedDate")
    String addedDate;
    String comment;
    @SerializedName("screenName")
    String screenName;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getRecordingId() {
        return recordingId;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public String getComment() {
        return comment;
    }

    public String getScreenName() {
        return screenName;
    }
}
