/*
 * Display model for one user. It pairs profile fields (ids, screen name, avatar, email, mobile
 * number, following flag) with success and errorMessage, so a request outcome can travel with the
 * user. All fields are public and non-final.
 */
package ph.com.galdezo.glyphkaraoke.presentation.model;

public class User {

    public long id;
    public long fbId;
    public String screenName;
    public String avatar;
    public String email;
    public String mobileNumber;
    public boolean following;
    public boolean success;
    public String errorMessage;

    public User(long id, long fbId, String screenName, String avatar, String createdAt, String email,
                String mobileNumber, boolean termsAccepted, boolean moderator, boolean following,
                boolean success, String errorMessage) {
        this.id = id;
        this.fbId = fbId;
        this.screenName = screenName;
        this.avatar = avatar;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.following = following;
        this.success = success;
        this.errorMessage = errorMessage;
    }
}
