/*
 * Holds the reply to adding a comment: a success flag, an error text and the created comment. It
 * has getters but no setters.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

public class AddCommentResponse {
    boolean success;
    String error;
    CommentEntity comment;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public CommentEntity getComment() {
        return comment;
    }
}
