/*
 * Gson target holding either an authKey or an error string; a key missing from the JSON leaves its
 * field null.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("authKey")
    String authKey;
    String error;

    public String getAuthKey() {
        return authKey;
    }

    public String getError() {
        return error;
    }
}
