/*
 * Turns comment records from the data layer into presentation Comment objects, one at a time or as
 * a list, with the added date rendered as text by TimeUtil.
 */
package ph.com.galdezo.glyphkaraoke.data.entity.mapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.entity.CommentEntity;
import ph.com.galdezo.glyphkaraoke.presentation.model.Comment;
import ph.com.galdezo.glyphkaraoke.util.TimeUtil;

public class CommentMapper {

    @Inject
    public CommentMapper() {
    }

    public Comment transform(final CommentEntity entity) {
        return new Comment(entity.getId(), entity.getUserId(), entity.getRecordingId(),
                TimeUtil.formatDateTime(entity.getAddedDate()), entity.getComment(), entity.getScreenName());
    }

    /**
     * Presizes the result to the input count and keeps input order; an empty input gives an empty
     * list.
     */
    public List<Comment> transform(final List<CommentEntity> entities) {
        List<Comment> commentList = new ArrayList<>(entities.size());
        for (CommentEntity entity : entities) {
            commentList.add(transform(entity));
        }
        return commentList;
    }
}
