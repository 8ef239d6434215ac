/*
 * Runs one singing session. startSinging picks the local media file for the chosen mode, or
 * downloads it first if it is missing. It then prepares the karaoke player and the audio/video
 * recorder side by side. When one of onSongPrepared and onRecorderPrepared finds the other side's
 * prepared flag already set, it starts a five-second countdown, and startPlayback starts playback
 * and recording in an order that depends on the mode. stopSinging stops both and builds a
 * Recording. It drops sessions under fifteen seconds and sends longer ones to ffmpegUtil, whose
 * FfProcessListener saves the result and shows it.
 */
package ph.com.galdezo.glyphkaraoke.presentation.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.data.network.SongDownloader;
import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.data.repository.SongRepository;
import ph.com.galdezo.glyphkaraoke.di.FragmentScope;
import ph.com.galdezo.glyphkaraoke.player.AudVidRecorder;
import ph.com.galdezo.glyphkaraoke.player.BackgroundImagePlayer;
import ph.com.galdezo.glyphkaraoke.player.KaraokePlayer;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.view.ViewMVP;
import ph.com.galdezo.glyphkaraoke.util.FfmpegUtil;
import ph.com.galdezo.glyphkaraoke.util.FileStringUtil;
import ph.com.galdezo.glyphkaraoke.util.NetworkUtil;

import timber.log.Timber;

@FragmentScope
public class SingPresenter extends PresenterMVP<SingPresenter.SingView> implements SongDownloader.DownloadListener,
        AudVidRecorder.OnCameraReadyListener, AudVidRecorder.OnVideoRecorderPreparedListener,
        KaraokePlayer.OnCompletionListener, KaraokePlayer.OnKaraokePreparedListener,
        KaraokePlayer.OnNextSongPlayedListener {
    private final Context context;
    /**
     * Taken from the fragment at construction; createUnbinder binds the string resources through
     * this activity.
     */
    private final Activity activity;
    final RecordingRepository recordingRepository;
    public final ArrayList<Song> songs;
    private final KaraokePlayer karaokePlayer;
    private final SongDownloader downloader;
    private final AppPreferences preferences;
    private final FfmpegUtil ffmpegUtil;
    private final SongRepository songRepository;
    /**
     * Replaced by a new recorder on each startSinging that finds local media; stays null until
     * then, and the prepared, playback and stop paths use it without a null check.
     */
    private AudVidRecorder vidRec;

    /**
     * selectedSong and singMode must both be set before startSinging, which reads them without
     * null checks.
     */
    public Song selectedSong;
    /**
     * These four strings are filled when the ButterKnife binding from createUnbinder runs.
     */
    @BindString(R.string.title_finishing_touch) String strFinishingTouch;
    @BindString(R.string.wait_time) String strWait;
    @BindString(R.string.btn_ready) String strReady;
    @BindString(R.string.btn_sing) String strSing;
    /**
     * Only "karaoke", "duet", "lyrics" and "dubsmash" choose a media path; any other value matches
     * no case in startSinging.
     */
    public String singMode;
    /**
     * Guards startPlayback and stopSinging so each runs once per session.
     */
    public boolean singing = false;
    /**
     * The backing media for the current mode; stopSinging passes it to the overlay step.
     */
    private String mediaPath;
    /**
     * True from the moment a download is requested until onMainCompleted; stopAndCancelDownloads
     * reads it to decide whether to cancel.
     */
    private boolean downloading = false;
    private Recording currentRecording;
    /**
     * stopTime minus startTime decides in stopSinging whether the recording is processed or
     * dropped.
     */
    public long startTime = 0;
    public long stopTime = 0;

    /*
     * Background animator
     */
    public BackgroundImagePlayer backgroundPlayer;

    @Inject
    public SingPresenter(Application application, Fragment fragment, ArrayList<Song> songs, KaraokePlayer player,
            SongDownloader songDownloader, AppPreferences appPreferences, FfmpegUtil ffmpegUtil,
            SongRepository songRepo, RecordingRepository recordingRepository) {
        this.context = application;
        this.activity = fragment.getActivity();
        this.songs = songs;
        this.karaokePlayer = player;
        this.downloader = songDownloader;
        this.preferences = appPreferences;
        this.ffmpegUtil = ffmpegUtil;
        this.songRepository = songRepo;
        this.recordingRepository = recordingRepository;
    }

    /*
     * Instantiate the player and recorder.
     * Assumption: The recorder and player can be prepared asynchronously.
     */
    public final void startSinging(final TextView firstLineView, final TextView secondLineView, final
            TextView statusView, final VideoView lyricsVideo, final ImageView above, final ImageView below) {
        Timber.d("[SingPresenter] Start Singing");
        if (isViewAttached()) {
            songRepository.getSong(selectedSong);
            // An unknown mode matches no case, so mediaPath keeps whatever value an earlier
            // session left in it.
            switch(singMode) {
                case "karaoke":
                    mediaPath = selectedSong.localKaraokePath;
                    break;
                case "duet":
                    mediaPath = selectedSong.localDuetPath;
                    break;
                case "lyrics":
                    mediaPath = selectedSong.localVocalPath;
                    break;
                case "dubsmash":
                    mediaPath = selectedSong.localLipsyncPath;
                    break;
            }
            // A null or empty path means the media is not on the device, so this call only starts
            // a download and prepares neither player nor recorder.
            if (TextUtils.isEmpty(mediaPath)) {
                downloading = true;
                view.setDownloading(downloading);
                if (isViewAttached()) {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // The listener is registered before the request so that progress,
                        // completion and error callbacks reach this presenter.
                        downloader.setDownloadListener(this);
                        downloader.downloadSingleMedia(selectedSong, singMode);
                        downloading = true;
                    } else {
                        // No download runs, so the screen closes as after a failed download.
                        downloading = false;
                        view.showMessage("Can't connect. Please check your internet connection then try again", Toast.LENGTH_LONG);
                        view.resetView();
                    }
                }
            } else {
                karaokePlayer.setOnNextSongPlayedListener(this);
                karaokePlayer.setOnCompletionListener(this);
                // The player writes the current and next lyric lines and its status into these
                // views.
                karaokePlayer.gkfPlayer.firstLineView = firstLineView;
                karaokePlayer.gkfPlayer.secondLineView = secondLineView;
                karaokePlayer.gkfPlayer.statusView = statusView;
                // The recorder's output name is the device id, title and artist run together with
                // spaces removed; for example id "abc", title "Blue Sky" and artist "The Band"
                // give "abcBlueSkyTheBand". If both id lookups return null, the name starts with
                // the text "null".
                String uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (uid == null) uid = preferences.prefs.getString("PREF_FB_ID", null);
                vidRec = new AudVidRecorder(context, singMode,
                        (uid + selectedSong.title + selectedSong.artist).replace(" ", ""));
                vidRec.setOnVideoRecorderPreparedListener(this);
                view.setPreviewSurface(vidRec);
                vidRec.setOnCameraReadyListener(this);
                karaokePlayer.setOnKaraokePreparedListener(this);
                karaokePlayer.prepareSong(selectedSong, singMode, lyricsVideo);
                // In lyrics mode the recorder is prepared here at once; in other modes
                // prepareRecorder runs from onCameraReady.
                if (singMode.equals("lyrics")) {
                    vidRec.prepareRecorder();
                    view.showReady();
                    backgroundPlayer = new BackgroundImagePlayer(context, above, below);
                }
                if (backgroundPlayer != null) backgroundPlayer.start();
            }
        }
    }

    @Override
    public final void onSongPrepared() {
        // The countdown starts only once both sides report prepared; the second of the two
        // callbacks to arrive sees the other's flag set.
        if (vidRec.prepared) countDownTimer.start();
    }

    @Override
    public final void onRecorderPrepared() {
        if (karaokePlayer.prepared) countDownTimer.start();
    }

    /**
     * Counts down five seconds with one-second ticks. The first tick (more than 4000 ms left)
     * shows the ready text. Later ticks show whole seconds rounded down by integer division, so
     * 3990 ms shows "3".
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if (isViewAttached()) {
                    if (millisUntilFinished > 4000) view.showCountdown(strReady, View.VISIBLE);
                    else view.showCountdown(Long.toString(millisUntilFinished / 1000), View.VISIBLE);
                }
            } catch (NullPointerException e) {
                Timber.e(e, "[SingPresenter] NullPointerException counting down");
            }
        }

        @Override
        public void onFinish() {
            try {
                if (isViewAttached()) {
                    view.showCountdown(strSing, View.VISIBLE);
                    // The sing text, playback start and hiding of the countdown all happen in this
                    // one call, in that order.
                    startPlayback();
                    view.showCountdown("", View.GONE);
                }
            } catch (NullPointerException e) {
                Timber.e(e, "[SingPresenter] NullPointerException starting players after countdown");
            }
        }
    };

    public final void startPlayback() {
        // The singing flag stops a second countdown finish, or a direct call, from restarting the
        // players mid-session.
        if (isViewAttached() && !singing) {
            // Taken before either player starts, so the fifteen-second check in stopSinging counts
            // from the end of the countdown.
            startTime = System.currentTimeMillis();
            if (singMode.equals("lyrics")) {
                // Lyrics mode starts playback now and recording 250 ms later. Dubsmash starts both
                // at once. Other modes start recording now and playback 250 ms later, and only
                // then set singing to true.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vidRec.startRecording();
                    }
                }, 250);
                karaokePlayer.play();
                singing = true;
                view.setSinging(singing);
            } else if (singMode.equals("dubsmash")) {
                karaokePlayer.play();
                vidRec.startRecording();
                singing = true;
                view.setSinging(singing);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        karaokePlayer.play();
                        singing = true;
                        view.setSinging(singing);
                    }
                }, 250);
                vidRec.startRecording();
            }
        }
    }

    @Override
    public final void onCameraReady() {
        // Preparing the recorder needs the camera to be ready, so it waits for this callback;
        // onRecorderPrepared follows when it finishes.
        vidRec.prepareRecorder();
    }

    @Override
    public final void onNextSongPlayed(Song song) {
        if (isViewAttached()) view.showSongInfo(song.title, song.artist);
    }

    @Override
    public final void onCompleted() {
        // The end of playback ends the session the same way as a user stop, but only while
        // singing.
        if (singing) stopSinging();
    }

    public final void stopSinging() {
        if (isViewAttached() && singing) {
            stopTime = System.currentTimeMillis();
            // The countdown is cancelled first so that a pending finish cannot restart playback
            // after the stop.
            countDownTimer.cancel();
            singing = false;
            // The recorder stops before the player is stopped and released, so the recorder's
            // output path is final when the Recording is built below.
            vidRec.stop();
            karaokePlayer.stop();
            karaokePlayer.release();
            view.setSinging(singing);
            // Two single quotes in the pattern print one literal apostrophe before the two-digit
            // year; Locale.US keeps the AM/PM marker and month names in English.
            String date = new SimpleDateFormat("h:mma - dd MMM ''yy", Locale.US).format(new Date());
            currentRecording = new Recording(selectedSong.id, selectedSong.title, selectedSong.artist, preferences
                    .getScreenName(), singMode, date, "", 0, vidRec.getOutputPath(), null, false);
            // For example, 14,900 ms between start and stop ends here with the view reset. 15,000
            // ms or more goes on to the overlay step.
            if ((stopTime - startTime) < 15000) {
                // too short recordings are not processed
                view.showProgress(false, null, null);
                if (isViewAttached()) view.resetView();
            } else if (isViewAttached()) {
                view.showProgress(true, strFinishingTouch, strWait);
                // The listener holds this Recording, so the save step works on this session's data
                // even if currentRecording is replaced later.
                ffmpegUtil.overlayMedia(singMode, currentRecording, mediaPath,
                        new FfProcessListener(currentRecording));
            }
        }
    }

    /**
     * Returns true when no download was pending, and false after cancelling one. stopSinging runs
     * first and does nothing unless a session is in progress.
     */
    public final boolean stopAndCancelDownloads() {
        stopSinging();
        boolean ready = true;
        if (downloading) {
            downloader.cancelAllDownloads();
            ready = false;
        }
        return ready;
    }

    /**
     * Download Tracking Route
     */

    @Override
    public void onError(int errorId, String errorMessage) {
        // Any download failure is shown, stops a running session, cancels the remaining downloads
        // and resets the screen.
        if (isViewAttached()) {
            view.showMessage("DL Failed: " + errorMessage, Toast.LENGTH_SHORT);
            stopSinging();
            if (downloading) {
                downloader.cancelAllDownloads();
            }
            view.resetView();
        }
    }

    @Override
    public void onMainProgress(int id, int downloadProgress) {

    }

    @Override
    public void onSecondaryProgress(int downloadProgress, int id) {
        // Note the parameter order here is progress then id, the reverse of onMainProgress.
        if (isViewAttached()) {
            view.setProgress(downloadProgress);
        }
    }

    @Override
    public void onMainCompleted() {
        // Clears the download flag before telling the view, so stopAndCancelDownloads no longer
        // cancels anything.
        downloading = false;
        if (isViewAttached()) {
            view.setDownloading(downloading);
            view.onDownloadFinished();
        }
    }

    @Override
    public void onSecondaryCompleted() {

    }

    @Override
    public void onDownloadsCounted(int total) {

    }

    public interface SingView extends ViewMVP {
        void onDownloadFinished();

        void resetView();

        void showReady();

        void setProgress(int progress);

        void setSinging(boolean singing);

        void showCountdown(String text, int visibility);

        void showRecording(Recording recording);

        void setPreviewSurface(SurfaceView surface);

        void setDownloading(boolean downloading);

        void showSongInfo(String title, String artist);
    }

    @Override
    protected final Unbinder createUnbinder() {
        // Binds the four @BindString fields against the activity's resources.
        return ButterKnife.bind(this, activity);
    }

    /**
     * Saves a frame of the given video as a JPEG named after the recorder's output name in the
     * thumbnails directory. It returns null if saving throws IOException.
     */
    private String createThumbnail(String videoUrl) {
        String thumbnailUrl = null;
        try {
            thumbnailUrl = FileStringUtil.saveVideoThumbnail(videoUrl, FileStringUtil.getThumbsDir(context) +
                    vidRec.getOutputName() + ".jpg");
        } catch (IOException e) {
            Timber.e(e, "[SingPresenter] IOException creating thumbnail");
            e.printStackTrace();
        }
        return thumbnailUrl;
    }

    /**
     * Receives the result of one overlay run for the Recording captured in stopSinging.
     */
    private final class FfProcessListener implements FfmpegUtil.FfmpegProcessHandler {
        private final Recording recording;

        FfProcessListener(Recording recording) {
            this.recording = recording;
        }

        @Override
        public void onMessage(String msg) {
            Timber.d("[SingPresenter] %s", msg);
            // Any message hides the progress indicator without saving the recording.
            if (isViewAttached()) view.showProgress(false, null, null);
        }

        @Override
        public void onFinish() {
            // Lyrics-mode recordings get no thumbnail. The recording is saved even if the view has
            // detached, but it is shown only when the view is attached.
            if (!singMode.equals("lyrics")) recording.localThumbnailPath = createThumbnail(recording.localPath);
            recordingRepository.saveRecording(recording);
            if (isViewAttached()) {
                view.showRecording(recording);
                view.showProgress(false, null, null);
            }
        }
    }
}
