/*
 * Page of recordings with total and error. The reply's recordings key fills the field named
 * videos, so the getter is getVideos even though the items are RecordingEntity.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyRecordingsResponse {
    @SerializedName("recordings")
    List<RecordingEntity> videos;
    int total;
    String error;

    public List<RecordingEntity> getVideos() {
        return videos;
    }

    public int getTotal() {
        return total;
    }

    public String getError() {
        return error;
    }
}
