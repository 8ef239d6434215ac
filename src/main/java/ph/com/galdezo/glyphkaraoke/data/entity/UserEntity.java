/*
 * Describes a user profile: id, fbId, mobile number, screen name, email, creation time as text,
 * the terms-accepted flag, the moderator and following flags, and the profile picture location. An
 * error field sits in the same object, so a failed request can still produce a UserEntity with
 * error set and the other fields at their defaults.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

public class UserEntity {

    long id;
    @SerializedName("fbId")
    long fbId;
    String mobile;
    @SerializedName("screenName")
    String screenName;
    String email;
    @SerializedName("createdAt")
    String createdAt;
    @SerializedName("termsAccepted")
    boolean termsAccepted;
    boolean moderator;
    /**
     * The JSON key is profileLocation, while the field and its getter use the name
     * profilePicLocation.
     */
    @SerializedName("profileLocation")
    String profilePicLocation;
    boolean following;

    String error;

    public long getId() {
        return id;
    }

    public long getFbId() {
        return fbId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getEmail() {
        return email;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    public boolean isModerator() {
        return moderator;
    }

    public String getProfilePicLocation() {
        return profilePicLocation;
    }

    public boolean isFollowing() {
        return following;
    }

    public String getError() {
        return error;
    }
}
