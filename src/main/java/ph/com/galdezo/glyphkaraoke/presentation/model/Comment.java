/*
 * Display model for one comment, holding its date string, text and commenter name as public
 * mutable fields.
 */
package ph.com.galdezo.glyphkaraoke.presentation.model;

public class Comment {

    public String dateAdded;
    public String text;
    public String commenter;

    public Comment(long id, long userId, long recordingId, String dateAdded, String text, String commenter) {
        this.dateAdded = dateAdded;
        this.text = text;
        this.commenter = commenter;
    }
}
