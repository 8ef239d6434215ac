/*
 * Holds a page of recordings parsed by Gson. total is read separately from the list, so it need
 * not equal the list's size, and an absent total reads 0.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewRecordingsResponse {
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
