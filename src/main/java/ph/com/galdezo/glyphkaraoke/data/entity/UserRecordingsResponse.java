/*
 * Page of recordings with a total count and an error text. recordings is null when its key is
 * missing from the reply.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import java.util.List;

public class UserRecordingsResponse {
    List<RecordingEntity> recordings;
    int total;
    String error;

    public List<RecordingEntity> getRecordings() {
        return recordings;
    }

    public int getTotal() {
        return total;
    }

    public String getError() {
        return error;
    }
}
