/*
 * Converts recording records into presentation Recording objects, blanking the thumbnail URL for
 * some recording types and formatting the creation time through TimeUtil. Nested comments, when
 * present, are converted through the injected CommentMapper. The list overload applies the
 * single-item conversion to each element in order.
 */
package ph.com.galdezo.glyphkaraoke.data.entity.mapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.data.entity.RecordingEntity;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.util.TimeUtil;

public class RecordingMapper {

    private CommentMapper mCommentMapper;

    @Inject
    public RecordingMapper(final CommentMapper commentMapper) {
        mCommentMapper = commentMapper;
    }

    public Recording transform(final RecordingEntity recordingEntity) {

        String url = recordingEntity.getThumbnail();
        // The URL becomes empty when the record reports no thumbnail or its type is "lyrics" or
        // "mobile"; the hasThumbnail flag below is still passed through unchanged.
        if (!recordingEntity.hasThumbnail() || recordingEntity.getType().equals("lyrics")
                || recordingEntity.getType().equals("mobile")) {
            url = "";
        }

        final Recording recording = new Recording(recordingEntity.getId(), recordingEntity.getSongId(),
                recordingEntity.getUserId(), recordingEntity.getTitle(), recordingEntity.getArtist(),
                recordingEntity.getScreenName(), recordingEntity.getLocation(), url,
                recordingEntity.hasThumbnail(), recordingEntity.getType(), TimeUtil.formatDateTime(recordingEntity.getCreatedAt()),
                recordingEntity.getDescription(), recordingEntity.getLikes(), recordingEntity.isLiked(),
                recordingEntity.isPrivate(), recordingEntity.getScore());

        // With a null comment list, setComments is skipped, since CommentMapper would throw when
        // sizing a null list.
        if (recordingEntity.getComments() != null) {
            recording.setComments(mCommentMapper.transform(recordingEntity.getComments()));
        }
        return recording;
    }

    public List<Recording> transform(final List<RecordingEntity> entities) {
        List<Recording> recordingList = new ArrayList<>();

        for (RecordingEntity entity : entities) {
            recordingList.add(transform(entity));
        }
        return recordingList;
    }
}
