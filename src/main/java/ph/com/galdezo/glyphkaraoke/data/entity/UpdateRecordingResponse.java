/*
 * Reply to updating a recording that carries only an error message, which is null when the key is
 * absent.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

public class UpdateRecordingResponse {
    String error;

    public String getError() {
        return error;
    }
}
