/*
 * Carries a server reply holding an error string and a success string, filled by Gson.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

public class FollowUserResponse {
    String error;
    String success;

    public String getError() {
        return error;
    }

    public String getSuccess() {
        return success;
    }
}
