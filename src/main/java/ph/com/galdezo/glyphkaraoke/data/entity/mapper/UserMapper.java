/*
 * Converts a user record into a presentation User, formatting the creation time through TimeUtil.
 */
package ph.com.galdezo.glyphkaraoke.data.entity.mapper;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.entity.UserEntity;
import ph.com.galdezo.glyphkaraoke.presentation.model.User;
import ph.com.galdezo.glyphkaraoke.util.TimeUtil;

public class UserMapper {

    @Inject
    public UserMapper() {
    }

    public User transform(final UserEntity entity) {
        // The success flag is derived, not copied: it is true exactly when the record carries no
        // error, and the error itself is passed along too.
        return new User(entity.getId(), entity.getFbId(), entity.getScreenName(),
                entity.getProfilePicLocation(), TimeUtil.formatDateTime(entity.getCreatedAt()), entity.getEmail(),
                entity.getMobile(), entity.isTermsAccepted(), entity.isModerator(), entity.isFollowing(),
                entity.getError() == null, entity.getError());
    }
}
