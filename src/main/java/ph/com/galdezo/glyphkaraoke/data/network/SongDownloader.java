/*
 * Downloads song files and stores the songs locally, either as a featured batch, a promo batch or
 * one media file of one song. Batch runs fetch a song list from ApiFacade on the io scheduler and
 * fill a queue with one media-plus-thumbnail entry per song that has karaoke; single runs queue
 * one entry with no thumbnail. The class is its own ThinDownloadManager listener and moves each
 * entry along as files complete: media, then thumbnail, then lyrics, then a database write, then
 * the next entry. Counters, flags and the queue are shared instance state, so one run at a time
 * fits them. An empty queue ends the run through finishDownload.
 */
package ph.com.galdezo.glyphkaraoke.data.network;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.RetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.database.GlyphDatabase;
import ph.com.galdezo.glyphkaraoke.data.database.tables.SongsTable;
import ph.com.galdezo.glyphkaraoke.data.entity.DownloadRequestEntity;
import ph.com.galdezo.glyphkaraoke.data.entity.LyricsEntity;
import ph.com.galdezo.glyphkaraoke.data.file.SongFileStore;
import ph.com.galdezo.glyphkaraoke.data.repository.LyricsRepository;
import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.util.FileStringUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * As a singleton, one instance and its queue, counters and flags are shared by every caller that
 * injects it.
 */
@Singleton
public class SongDownloader implements DownloadStatusListenerV1 {

    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
    public static final String INTENT_HAS_PROMO = "HAS_PROMO";

    private final Context mContext;
    private final Handler mHandler; // handler for posting Runnables to main UI thread

    private final ApiFacade mApiFacade;

    private final SongRepository mSongRepository;
    private final LyricsRepository mLyricsRepository;

    private final AppPreferences mAppPreferences;

    /**
     * Called with no null check from the download and lyrics callbacks, so it must be set before
     * any download method is called.
     */
    private DownloadListener mDownloadListener;
    /**
     * Optional; every use is null-checked.
     */
    private SongProgressListener mSongListener;

    /**
     * FIFO queue of entries still to start; downloadNextMedia removes the head into
     * mCurrentDownload.
     */
    private final List<DownloadRequestEntity> mDownloadRequests;
    /**
     * The entry whose files are in flight. onDownloadComplete and onDownloadFailed switch on its
     * current download type, not on the request they are handed.
     */
    private DownloadRequestEntity mCurrentDownload;

    private final ThinDownloadManager mDownloadManager;
    private final RetryPolicy retryPolicy; // download retry policy

    /**
     * Counts steps for onMainProgress: one per entry when its lyrics step ends, plus one per
     * failed file.
     */
    private int downloadProgress = 0;
    /**
     * Set to the queue size when the queue starts, and never changed afterwards during the run.
     */
    private int maxProgress = 0;
    private int failedDownloads = 0;
    /**
     * isFeatured and isPromo choose the table storeSong writes to; with both false the song goes
     * to songs_.
     */
    private boolean isFeatured = false;
    private boolean isPromo = false;
    /**
     * Checked first by every callback. cancelAllDownloads sets it, finishDownload calls that, so
     * it stays true after every run until a download method resets it.
     */
    private boolean isDownloadCancelled = false;

    @Inject
    public SongDownloader(Application context, ApiFacade apiFacade,
                          SongRepository songRepository, LyricsRepository lyricsRepository,
                          AppPreferences appPreferences){
        this.mContext = context;
        this.mApiFacade = apiFacade;
        this.mSongRepository = songRepository;
        this.mLyricsRepository = lyricsRepository;
        this.mAppPreferences = appPreferences;

        mDownloadRequests = new ArrayList<>();

        mDownloadManager = new ThinDownloadManager(0);
        // One policy object is shared by every request built here: 8000 ms initial timeout, 3
        // retries, backoff multiplier 3.
        retryPolicy = new DefaultRetryPolicy(8000, 3, 3f);
        // Bound to the main looper, so queue start and finish reach the listener on the UI thread.
        mHandler = new Handler(mContext.getMainLooper());

        downloadProgress = 0;
        maxProgress = 0;
        failedDownloads = 0;
        isDownloadCancelled = false;
    }

    /**
     * Only fetches the featured list, with the same argument downloadFeaturedSongs uses; no queue
     * or state changes. The subscriber receives the list on the main thread.
     */
    public void checkNewFeaturedSongs(Subscriber<List<Song>> subscriber){
        Observable<List<Song>> observable = mApiFacade.getFeaturedSongs(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(subscriber);
    }

    /**
     * Promo counterpart of checkNewFeaturedSongs, with the same argument downloadPromoSongs uses.
     */
    public void checkNewPromoSongs(Subscriber<List<Song>> subscriber){
        Observable<List<Song>> observable = mApiFacade.getPromoSongs(10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(subscriber);
    }


    /**
     * Resets run state, then listFeaturedFilesAction fills the queue and the completion action
     * starts it. Both sit before observeOn, so they run on the io scheduler; startDownloadingSongs
     * hands off to the main thread itself.
     */
    public void downloadFeaturedSongs(){
        isPromo = false;
        isFeatured = true;
        downloadProgress = 0;
        maxProgress = 0;
        failedDownloads = 0;
        isDownloadCancelled = false;
        mDownloadRequests.clear();
        // Opened for the whole run; cancelAllDownloads closes the helper when the run ends.
        mSongRepository.database.open();

        Observable<List<Song>> observable = mApiFacade.getFeaturedSongs(5)
                .doOnNext(listFeaturedFilesAction)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        startDownloadingSongs();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // This subscriber only records the fetched ids in preferences; the downloads are driven by
        // the doOnNext and doOnCompleted actions above.
        observable.subscribe(new FeaturedSongsDownloadSubscriber());
    }

    /**
     * Same flow as downloadFeaturedSongs, with the promo flag, the promo list action and the promo
     * subscriber.
     */
    public void downloadPromoSongs(){
        isFeatured = false;
        isPromo = true;
        downloadProgress = 0;
        maxProgress = 0;
        failedDownloads = 0;
        isDownloadCancelled = false;
        mDownloadRequests.clear();
        mSongRepository.database.open();

        Observable<List<Song>> observable = mApiFacade.getPromoSongs(10)
                .doOnNext(listPromoFilesAction)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        startDownloadingSongs();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new PromoSongsDownloadSubscriber());

    }

    /**
     * type must be "karaoke", "duet", "lyrics" or "dubsmash"; any other value leaves songUrl and
     * path null. The entry has no thumbnail, so a finished media file goes straight to lyrics. The
     * caller's thread does not matter, because startDownloadingSongs posts to the main thread.
     */
    public void downloadSingleMedia(Song song, String type){
        downloadProgress = 0;
        maxProgress = 0;
        failedDownloads = 0;
        isFeatured = false;
        isPromo = false;
        isDownloadCancelled = false;
        mDownloadRequests.clear();
        mSongRepository.database.open();

        String songUrl = null;

        //Get url based on type of media
        switch (type){
            case "karaoke":
                songUrl = song.apiKaraokePath;
                break;
            case "duet":
                songUrl = song.apiDuetPath;
                break;
            case "lyrics":
                songUrl = song.apiLyricvidPath;
                break;
            case "dubsmash":
                songUrl = song.apiDubsmashPath;
                break;
        }

        //Generate local filenames for files
        String path = null;

        // Example: title "A/B", artist "C", type "duet" gives getDuetsDir + "A_BC.mp4"; the other
        // three types use ".mp3".
        switch (type){
            case "karaoke":
                path = FileStringUtil.getKaraokesDir(mContext) + localFileName(song) + ".mp3";
                break;
            case "duet":
                path = FileStringUtil.getDuetsDir(mContext) + localFileName(song) + ".mp4";
                break;
            case "dubsmash":
                path = FileStringUtil.getLipsyncsDir(mContext) + localFileName(song) + ".mp3";
                break;
            case "lyrics":
                path = FileStringUtil.getLyricVidsDir(mContext) + localFileName(song) + ".mp3";
                break;
        }

        DownloadRequest mediaRequest = new DownloadRequest(Uri.parse(songUrl));
        mediaRequest.setDestinationURI(Uri.parse(path));
        mediaRequest.setRetryPolicy(retryPolicy);
        mediaRequest.setStatusListener(this);

        // download the media, then the lyrics (no thumbnail)
        DownloadRequestEntity request = new DownloadRequestEntity(mediaRequest,
                null, type, song, DownloadRequestEntity.TYPE_SINGLE_MEDIA);

        mDownloadRequests.add(request);

        startDownloadingSongs();
    }

    /**
     * Runs on the main thread. Ids are joined with no separator: ids 12 and 3 give "123". The id
     * string and the updated flag are saved by two separate edit and commit pairs.
     */
    private final class FeaturedSongsDownloadSubscriber extends DefaultSubscriber<List<Song>> {
        @Override
        public final void onNext(List<Song> songs){
            StringBuilder builder = new StringBuilder();
            for(Song song : songs){
                builder.append(song.id);
            }

            String ids = builder.toString();

            AppPreferences preferences = mAppPreferences.edit();
            preferences.checkEditing();
            preferences.editor.putString("PREF_FEATURED_IDS_STRING", ids);
            preferences.commit();

            mAppPreferences.edit()
                    .setFeaturedSongsUpdated(true)
                    .commit();
        }
    }

    /**
     * Promo counterpart of FeaturedSongsDownloadSubscriber, with its own preference key and
     * updated flag.
     */
    private final class PromoSongsDownloadSubscriber extends DefaultSubscriber<List<Song>> {
        @Override
        public final void onNext(List<Song> songs) {
            StringBuilder builder = new StringBuilder();
            for (Song song : songs) {
                builder.append(song.id);
            }

            String ids = builder.toString();

            AppPreferences preferences = mAppPreferences.edit();
            preferences.checkEditing();
            preferences.editor.putString("PREF_PROMO_IDS_STRING", ids);
            preferences.commit();

            mAppPreferences.edit()
                    .setPromoSongsUpdated(true)
                    .commit();
        }
    }

    /**
     * Handles the last step of an entry. A lyrics failure is counted and advances the queue just
     * like a success.
     */
    private final class LyricsDownloadSubscriber extends DefaultSubscriber<List<LyricsEntity>> {
        @Override
        public final void onNext(List<LyricsEntity> lyricsEntityList){
            if(isDownloadCancelled){
                return;
            }

            downloadProgress++;

            // only show when there are more items
            if(mDownloadRequests.size() > 0) {
                mDownloadListener.onSecondaryCompleted();
            }

            mDownloadListener.onMainProgress(downloadProgress, maxProgress);
            downloadNextMedia();
        }

        @Override
        public final void onError(Throwable e){
            if(isDownloadCancelled){
                return;
            }

            downloadProgress++;
            mDownloadListener.onSecondaryCompleted();

            mDownloadListener.onMainProgress(downloadProgress, maxProgress);
            downloadNextMedia();
        }

    }

    /**
     * Runs on the io scheduler before the queue starts. It empties featured_songs_ first, so that
     * table ends up holding only songs stored by this run. Songs without karaoke are never queued.
     * An exception is logged and swallowed, so entries queued before it stay, and the completion
     * action still starts them.
     */
    private final Action1<List<Song>> listFeaturedFilesAction = new Action1<List<Song>>() {
        @Override
        public void call(List<Song> songs) {
            try {
                mSongRepository.database.database.beginTransaction();
                mSongRepository.database.database.delete("featured_songs_", null, null);
                mSongRepository.database.commitTransaction();
                for (Song song : songs) {
                    if (song.hasKaraoke) {
                        String path = FileStringUtil.getKaraokesDir(mContext) + localFileName(song) + ".mp3";
                        DownloadRequest mediaRequest = new DownloadRequest(Uri.parse(song.apiKaraokePath));
                        mediaRequest.setDestinationURI(Uri.parse(path));
                        mediaRequest.setRetryPolicy(retryPolicy);
                        mediaRequest.setStatusListener(SongDownloader.this);
                        // Unlike the promo list, the local media path is set before download.
                        // applySongPath sets it again on completion and clears it on failure.
                        song.localKaraokePath = path; // modify path so this can be stored, but request url not modified

                        path = FileStringUtil.getThumbsDir(mContext) + localFileName(song) + ".jpg";
                        DownloadRequest thumbnailRequest = new DownloadRequest(Uri.parse(song.apiThumbnailPath));
                        thumbnailRequest.setDestinationURI(Uri.parse(path));
                        thumbnailRequest.setRetryPolicy(retryPolicy);
                        thumbnailRequest.setStatusListener(SongDownloader.this);
                        // Set before download and left in place even if the thumbnail download
                        // fails.
                        song.localThumbnailPath = path;

                        // download the media, then the thumbnail, then the lyrics
                        DownloadRequestEntity request = new DownloadRequestEntity(mediaRequest,
                                thumbnailRequest, "karaoke", song, DownloadRequestEntity.TYPE_FEATURED_OR_PROMO_MEDIA);

                        mDownloadRequests.add(request);
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "[SongDownloader] Exception listing featured files");
            }
        }
    };

    /**
     * Same as listFeaturedFilesAction but for promo_songs_. localKaraokePath is only set when the media
     * download completes.
     */
    private final Action1<List<Song>> listPromoFilesAction = new Action1<List<Song>>() {
        @Override
        public void call(List<Song> songs) {
            // Empties promo_songs_ first, just as the featured action empties its own table.
            try {
                mSongRepository.database.database.beginTransaction();
                mSongRepository.database.database.delete("promo_songs_", null, null);
                mSongRepository.database.commitTransaction();
                for (Song song : songs) {
                    if (song.hasKaraoke) {
                        String path = FileStringUtil.getKaraokesDir(mContext) + localFileName(song) + ".mp3";
                        DownloadRequest mediaRequest = new DownloadRequest(Uri.parse(song.apiKaraokePath));
                        mediaRequest.setDestinationURI(Uri.parse(path));
                        mediaRequest.setRetryPolicy(retryPolicy);
                        mediaRequest.setStatusListener(SongDownloader.this);

                        path = FileStringUtil.getThumbsDir(mContext) + localFileName(song) + ".jpg";
                        DownloadRequest thumbnailRequest = new DownloadRequest(Uri.parse(song.apiThumbnailPath));
                        thumbnailRequest.setDestinationURI(Uri.parse(path));
                        thumbnailRequest.setRetryPolicy(retryPolicy);
                        thumbnailRequest.setStatusListener(SongDownloader.this);
                        song.localThumbnailPath = path;

                        // download the media, then the thumbnail, then the lyrics
                        DownloadRequestEntity request = new DownloadRequestEntity(mediaRequest,
                                thumbnailRequest, "karaoke", song, DownloadRequestEntity.TYPE_FEATURED_OR_PROMO_MEDIA);

                        mDownloadRequests.add(request);
                    }
                }

            }catch (Exception e) {
                Timber.e(e, "[SongDownloader] Exception listing promo files");
            }
        }
    };

    /**
     * Example: title "AC/DC" and artist "Live%" give "AC_DCLive_".
     */
    private static String localFileName(Song song){
        // keep the name a single path segment, also after URI decoding
        return (song.title + song.artist).replaceAll("[/\\\\%]", "_");
    }

    /**
     * An unknown type changes nothing. A null path, passed on media failure, clears the field.
     * "lyrics" maps to localVocalPath and "dubsmash" to localLipsyncPath.
     */
    private void applySongPath(String type, Song song, String path){
        switch (type){
            case "karaoke":
                song.localKaraokePath = path;
                break;
            case "duet":
                song.localDuetPath = path;
                break;
            case "dubsmash":
                song.localLipsyncPath= path;
                break;
            case "lyrics":
                song.localVocalPath = path;
                break;
        }
    }

    /**
     * Can be called from the io scheduler through doOnCompleted; the post moves the listener calls
     * and the first add to the main thread. An empty queue reports a count of 0 and then finishes
     * at once. A cancelled run returns here without calling onMainCompleted.
     */
    private void startDownloadingSongs(){
        if(isDownloadCancelled){
            return; // do not download
        }

        maxProgress = mDownloadRequests.size();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.onDownloadsCounted(maxProgress);
                downloadNextMedia();
            }
        });
    }

    /**
     * A request is only added once the previous entry's lyrics have ended, which keeps one entry,
     * and so one file, in flight at a time, as mCurrentDownload needs.
     */
    private void downloadNextMedia(){
        if(mDownloadRequests.size() > 0){
            mCurrentDownload = mDownloadRequests.remove(0);
            if(mSongListener != null){
                mSongListener.onSongMedia(mCurrentDownload.getSong());
            }

            mDownloadManager.add(mCurrentDownload.getMediaRequest());
        }else{
            finishDownload();
        }
    }

    /**
     * Changing the type here sends the thumbnail's completion or failure to the lyrics branch.
     */
    private void downloadThumbnailFor(DownloadRequestEntity currentDownload){
        // thumbnail is downloading, lyrics come next
        currentDownload.setCurrentDownloadType(DownloadRequestEntity.TYPE_FEATURED_OR_PROMO_THUMBNAIL);

        if(mSongListener != null){
            mSongListener.onSongThumbnail(currentDownload.getSong());
        }

        mDownloadManager.add(currentDownload.getThumbnailRequest());
    }

    /**
     * Called once per entry, after media or thumbnail. If getLyrics fails, neither doOnNext action
     * runs, so the song is neither saved nor stored; only LyricsDownloadSubscriber.onError moves
     * the queue on.
     */
    public void downloadLyricsFor(DownloadRequestEntity currentDownload){
        final Song song = currentDownload.getSong();

        if(mSongListener != null){
            mSongListener.onSongLyrics(song);
        }

        // Lookup key is title and artist joined by a tilde, e.g. "Song~Band".
        String name = song.title + "~" + song.artist;
        Action1<List<LyricsEntity>> saveLyricsAction = new Action1<List<LyricsEntity>>() {
            @Override
            public void call(List<LyricsEntity> lyricsEntityList) {
                song.localLyricsPath = mLyricsRepository.lyricsFileStore.saveLyrics(lyricsEntityList, song);
            }
        };

        Action1<List<LyricsEntity>> saveSongAction = new Action1<List<LyricsEntity>>() {
            @Override
            public void call(List<LyricsEntity> lyricsEntityList) {
                // Checked again here because a cancel can happen while lyrics are being fetched.
                if(!isDownloadCancelled){
                    storeSong(song);
                }
            }
        };

        // Both doOnNext actions come before observeOn, so they run on the io scheduler. Only
        // LyricsDownloadSubscriber runs on the main thread. Lyrics are saved first so song.localLyricsPath
        // holds saveLyrics' result before storeSong.
        final Observable<List<LyricsEntity>> lyricsObservable = mApiFacade.getLyrics(name)
                .doOnNext(saveLyricsAction)
                .doOnNext(saveSongAction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


            lyricsObservable.subscribe(new LyricsDownloadSubscriber());
    }

    /**
     * The downloadRequest argument is ignored; dispatch relies on mCurrentDownload being the entry
     * in flight. A successful media file does not change downloadProgress; only the lyrics step
     * and failures do.
     */
    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        if(isDownloadCancelled){
            return;
        }

        switch (mCurrentDownload.getCurrentDownloadType()){
            case DownloadRequestEntity.TYPE_FEATURED_OR_PROMO_MEDIA: // media done, thumbnail next
                // The stored local path is the path part of the destination URI, which for
                // featured songs is the value set in listFeaturedFilesAction.
                applySongPath(mCurrentDownload.getRecordingType(), mCurrentDownload.getSong(),
                        mCurrentDownload.getMediaRequest().getDestinationURI().getPath());
                downloadThumbnailFor(mCurrentDownload);
                break;
            case DownloadRequestEntity.TYPE_FEATURED_OR_PROMO_THUMBNAIL: // thumbnail done, lyrics next
                downloadLyricsFor(mCurrentDownload);
                break;
            case DownloadRequestEntity.TYPE_SINGLE_MEDIA: // media done, lyrics next
                applySongPath(mCurrentDownload.getRecordingType(), mCurrentDownload.getSong(),
                        mCurrentDownload.getMediaRequest().getDestinationURI().getPath());
                downloadLyricsFor(mCurrentDownload);
                break;
        }
    }

    /**
     * A failed media or thumbnail still moves the entry on to its next step; a failed single media
     * moves the queue on.
     */
    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        if(isDownloadCancelled){
            return;
        }

        // Error and progress are reported before the switch, and each failed file counts one step
        // on top of the step its entry counts at the lyrics stage.
        downloadProgress++;

        mDownloadListener.onError(errorCode, errorMessage);
        mDownloadListener.onMainProgress(downloadProgress, maxProgress);

        failedDownloads++;

        switch (mCurrentDownload.getCurrentDownloadType()){
            case DownloadRequestEntity.TYPE_FEATURED_OR_PROMO_MEDIA:
                // Clears the local media path, which listFeaturedFilesAction set before the
                // download.
                applySongPath(mCurrentDownload.getRecordingType(), mCurrentDownload.getSong(), null);
                downloadThumbnailFor(mCurrentDownload);
                break;
            case DownloadRequestEntity.TYPE_FEATURED_OR_PROMO_THUMBNAIL:
                // Download lyrics without checking if thumb download succeeded or not.
                downloadLyricsFor(mCurrentDownload);
                break;
            case DownloadRequestEntity.TYPE_SINGLE_MEDIA:
                // A failed single media skips lyrics and storage entirely.
                downloadNextMedia();
                break;
        }
    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        if(isDownloadCancelled){
            return;
        }

        // progress is the percent for the file now downloading, out of 100.
        mDownloadListener.onSecondaryProgress(progress, 100);
    }

    /**
     * Set this before starting a download, because callbacks call it with no null check.
     */
    public void setDownloadListener(DownloadListener listener){
        mDownloadListener = listener;
    }

    public void setSongProgressListener(SongProgressListener listener){
        mSongListener = listener;
    }

    /**
     * Runs on the io scheduler from downloadLyricsFor. Featured and promo runs insert into their
     * own tables; a single-media run upserts into songs_ after possibly evicting one row.
     */
    private void storeSong(Song song){
        if(isFeatured){
            mSongRepository.database.database.beginTransaction();
            mSongRepository.database.insertFeaturedSong(song);
            mSongRepository.database.commitTransaction();
        }else if(isPromo){
            mSongRepository.database.database.beginTransaction();
            mSongRepository.database.insertPromoSong(song);
            mSongRepository.database.commitTransaction();
        }else{
            mSongRepository.database.database.beginTransaction();
            // at 10 stored songs, drop the least recently used one that is neither featured nor promo
            if(DatabaseUtils.queryNumEntries(mSongRepository.database.database, "songs_") >= 10){
                Song oldestSong = null;
                // The LEFT JOINs with IS NULL checks keep only songs found in neither
                // featured_songs_ nor promo_songs_; ordering by last_used_ ascending puts the
                // least recently used first.
                String query = "SELECT " + GlyphDatabase.joinPairs(new String[]{"songs_"}, SongsTable.columns)
                        + " FROM songs_ LEFT JOIN featured_songs_ ON songs_.song_id_=featured_songs_.song_id_ LEFT JOIN promo_songs_ ON songs_.song_id_=promo_songs_.song_id_ WHERE featured_songs_.song_id_ IS NULL AND promo_songs_.song_id_ IS NULL ORDER BY last_used_ LIMIT 1;";
                Cursor cursor = mSongRepository.database.database.rawQuery(query, null);
                // LIMIT 1 yields at most one row. Columns are read in SongsTable.columns order.
                while(cursor.moveToNext()){
                    oldestSong = new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) != 0,
                            cursor.getInt(4) != 0, cursor.getInt(5) != 0, cursor.getInt(6) != 0, cursor.getString(7),
                            cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13), cursor.getInt(14) != 0, cursor.getInt(15),
                            cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19),
                            cursor.getString(20), cursor.getString(21));
                }
                cursor.close();
                if(oldestSong != null){
                    SongFileStore.deleteFiles(oldestSong);
                    mSongRepository.database.database.delete("songs_", "song_id_=?", new String[]{String.valueOf(oldestSong.id)});
                }
            }
            mSongRepository.database.upsertSong(song);
            mSongRepository.database.commitTransaction();
        }
    }

    private void storeFeaturedSongs(List<Song> songs){
        mSongRepository.database.database.beginTransaction();
        for(Song song : songs){
            mSongRepository.database.insertFeaturedSong(song);
        }
        mSongRepository.database.commitTransaction();
    }

    private void storePromoSongs(List<Song> songs){
        mSongRepository.database.database.beginTransaction();
        for(Song song : songs){
            mSongRepository.database.insertPromoSong(song);
        }
        mSongRepository.database.commitTransaction();
    }

    /**
     * Posted to the main thread so onMainCompleted arrives there. cancelAllDownloads runs first,
     * so any late callback from the download manager returns early.
     */
    private void finishDownload(){
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                cancelAllDownloads();
                mDownloadListener.onMainCompleted();
            }
        });
    }

    /**
     * After this, every callback returns early until a download method resets the flag. It closes
     * the database helper, which the next run reopens through database.open().
     */
    public void cancelAllDownloads(){
        isDownloadCancelled = true;

        mDownloadManager.cancelAll();
        mDownloadRequests.clear();
        mSongRepository.database.helper.close();
    }

    /**
     * "Main" methods cover the whole queue, counted in entries; "secondary" methods cover the file
     * now downloading (0 to 100) and the end of each entry.
     */
    public interface DownloadListener{
        public void onDownloadsCounted(int downloadCount);
        public void onMainProgress(int current, int total);
        public void onSecondaryProgress(int current, int total);
        public void onError(int errorCode, String errorMessage);
        public void onMainCompleted();
        public void onSecondaryCompleted();
    }

    /**
     * One call as each step of an entry begins: media, thumbnail, then lyrics.
     */
    public interface SongProgressListener{
        public void onSongMedia(Song song);
        public void onSongThumbnail(Song song);
        public void onSongLyrics(Song song);
    }
}
