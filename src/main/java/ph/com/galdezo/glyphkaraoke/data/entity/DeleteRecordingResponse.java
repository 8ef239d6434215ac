/*
 * Reply to deleting a recording. success is text rather than a flag, and error holds the error
 * message.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

public class DeleteRecordingResponse {
    String success;
    String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
