/*
 * Reply to submitting a recording: success as text, the new recordingId (0 when the key is absent)
 * and an error message.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

public class SubmitRecordingResponse {
    String success;
    long recordingId;
    String error;

    public String getSuccess() {
        return success;
    }

    public long getRecordingId() {
        return recordingId;
    }

    public String getError() {
        return error;
    }
}
