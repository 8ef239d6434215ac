/*
 * Page of top recordings with a total count. It has a constructor and setters, so code can build
 * or adjust one directly instead of only reading it.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopRecordingsResponse {

    @SerializedName("recordings")
    List<RecordingEntity> recordings;
    int total;

    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list
     * show through getRecordings().
     */
    public TopRecordingsResponse(List<RecordingEntity> recordings, int total) {
        setRecordings(recordings);
        setTotal(total);
    }

    public List<RecordingEntity> getRecordings() {
        return recordings;
    }

    public void setRecordings(List<RecordingEntity> recordings) {
        this.recordings = recordings;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
