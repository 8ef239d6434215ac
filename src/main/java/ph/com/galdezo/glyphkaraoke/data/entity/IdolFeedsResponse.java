/*
 * Feed of recordings with a total count. The annotation pins the recordings key explicitly, even
 * though it matches the field name.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdolFeedsResponse {
    @SerializedName("recordings")
    List<RecordingEntity> recordings;
    int total;

    public List<RecordingEntity> getRecordings() {
        return recordings;
    }

    public int getTotal() {
        return total;
    }
}
