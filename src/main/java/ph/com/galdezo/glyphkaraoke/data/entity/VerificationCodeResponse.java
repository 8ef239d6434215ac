/*
 * Reply to a verification code request with a success flag and an error message.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

public class VerificationCodeResponse {
    /**
     * The key is the capitalized Success. Gson matches names case-sensitively, so without this
     * annotation the flag would stay false.
     */
    @SerializedName("Success")
    boolean success;
    String error;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
