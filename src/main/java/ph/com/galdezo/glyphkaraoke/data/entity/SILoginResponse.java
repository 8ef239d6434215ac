/*
 * Gson reply carrying an error string or a nested UserEntity parsed from "user".
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

public class SILoginResponse {
    String error;
    UserEntity user;

    public String getError() {
        return error;
    }

    public UserEntity getUser() {
        return user;
    }
}
