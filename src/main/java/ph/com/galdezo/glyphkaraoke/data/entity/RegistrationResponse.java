/*
 * Carries a server reply with success and error strings, filled by Gson reflection.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

public class RegistrationResponse {
    String success;
    String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
