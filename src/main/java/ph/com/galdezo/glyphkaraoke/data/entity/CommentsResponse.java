/*
 * Wraps a list of comments with a success flag; data is null when the reply has no data key.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import java.util.List;

public class CommentsResponse {
    List<CommentEntity> data;
    boolean success;

    public List<CommentEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
