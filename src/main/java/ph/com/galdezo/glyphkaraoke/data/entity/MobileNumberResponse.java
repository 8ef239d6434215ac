/*
 * Reply to submitting a mobile number, with success kept as text next to an error message.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

public class MobileNumberResponse {
    String success;
    String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
