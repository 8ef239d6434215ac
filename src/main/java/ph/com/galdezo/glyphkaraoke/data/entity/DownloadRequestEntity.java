/*
 * Bundles the state of one download: a media request and a thumbnail request from the thin
 * download manager library, the recording type string, the Song being fetched, and which download
 * kind is current. The constructor routes every value through the setters, so any change to a
 * setter also affects construction. Nothing here checks that the requests or the song are
 * non-null.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.thin.downloadmanager.DownloadRequest;

import ph.com.galdezo.glyphkaraoke.presentation.model.Song;

public class DownloadRequestEntity {

    /**
     * Values for mCurrentDownloadType: featured or promo items use separate codes for the media
     * file (0) and its thumbnail (1), and a single media download uses 2.
     */
    public static final int TYPE_FEATURED_OR_PROMO_MEDIA = 0;
    public static final int TYPE_FEATURED_OR_PROMO_THUMBNAIL = 1;
    public static final int TYPE_SINGLE_MEDIA = 2;

    private DownloadRequest mMediaRequest;
    private DownloadRequest mThumbnailRequest;
    private String mRecordingType;
    private Song mSong;
    /**
     * -1 means no kind is set, but the constructor always overwrites it with downloadType, which
     * is not checked against the constants above.
     */
    private int mCurrentDownloadType = -1;

    public DownloadRequestEntity(DownloadRequest mediaRequest, DownloadRequest thumbnailRequest, String recordingType, Song song, int downloadType) {
        setMediaRequest(mediaRequest);
        setThumbnailRequest(thumbnailRequest);
        setRecordingType(recordingType);
        setSong(song);
        setCurrentDownloadType(downloadType);
    }

    public DownloadRequest getMediaRequest() {
        return mMediaRequest;
    }

    public void setMediaRequest(DownloadRequest mMediaRequest) {
        this.mMediaRequest = mMediaRequest;
    }

    public DownloadRequest getThumbnailRequest() {
        return mThumbnailRequest;
    }

    public void setThumbnailRequest(DownloadRequest mThumbnailRequest) {
        this.mThumbnailRequest = mThumbnailRequest;
    }

    public String getRecordingType() {
        return mRecordingType;
    }

    public void setRecordingType(String mRecordingType) {
        this.mRecordingType = mRecordingType;
    }

    public Song getSong() {
        return mSong;
    }

    public void setSong(Song mSong) {
        this.mSong = mSong;
    }

    public int getCurrentDownloadType() {
        return mCurrentDownloadType;
    }

    public void setCurrentDownloadType(int mCurrentDownloadType) {
        this.mCurrentDownloadType = mCurrentDownloadType;
    }
}
